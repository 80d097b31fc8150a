/*
 * Handles a failed video resource query made by VideoListLoader by posting FailureNotifier to the
 * main Looper after 100 ms, so the VideoEvent is told on the main thread.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.os.Handler;
import android.os.Looper;

class ListErrorHandler implements rx.functions.Action1<Throwable> {

    final VideoListLoader parent;

    ListErrorHandler(VideoListLoader handler) {
        this.parent = handler;
    }

    public void onError(Throwable throwable) {
        (new Handler(Looper.getMainLooper())).postDelayed(new FailureNotifier(this, throwable), 100L);
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
