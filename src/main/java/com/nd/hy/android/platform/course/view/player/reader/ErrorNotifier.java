/*
 * Runnable posted by LoadErrorHandler that reports a failure to that handler's listener, passing
 * on only the message of the captured error in a new Exception.
 */
package com.nd.hy.android.platform.course.view.player.reader;

class ErrorNotifier implements Runnable {

    final LoadErrorHandler owner;

    final Throwable error;

    ErrorNotifier(LoadErrorHandler owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.listener.onDocLoadingFailed(new Exception(error.getMessage()));
    }
}
