/*
 * Runnable posted by ListErrorHandler that reports a failed video resource query to the
 * VideoListLoader's VideoEvent, keeping only the error's message.
 */
package com.nd.hy.android.platform.course.view.player.video;

class FailureNotifier implements Runnable {

    final ListErrorHandler parent;
    final Throwable error;

    FailureNotifier(ListErrorHandler parent, Throwable error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.parent.callback.onContentLoadingFailed(new Exception(error.getMessage()));
    }
}
