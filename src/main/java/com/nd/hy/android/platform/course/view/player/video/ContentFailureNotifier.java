/*
 * Runnable posted by ContentErrorHandler that reports the stored error to that handler's
 * VideoEvent, wrapped in a new Exception that keeps only the message.
 */
package com.nd.hy.android.platform.course.view.player.video;

class ContentFailureNotifier implements Runnable {
    final ContentErrorHandler parent;
    final Throwable error;

    ContentFailureNotifier(ContentErrorHandler parent, Throwable error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.callback.onContentLoadingFailed(new Exception(error.getMessage()));
    }

}
