/*
 * Turns a failed video URL query from VideoSource into a content-loading failure on the player's
 * VideoEvent, which ContentFailureNotifier delivers on the main thread.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.video.core.listener.VideoEvent;

class ContentErrorHandler implements rx.functions.Action1<Throwable> {

    final VideoSource parent;
    final VideoEvent callback;

    ContentErrorHandler(VideoSource parent, VideoEvent callback) {
        this.parent = parent;
        this.callback = callback;
    }

    /**
     * The query has no observeOn, so the error may arrive on any thread; posting to a Handler on
     * the main Looper with a 100 ms delay moves the callback onto the main thread.
     */
    public void onError(Throwable error) {
        (new Handler(Looper.getMainLooper())).postDelayed(new ContentFailureNotifier(this, error),
                                                          100L);
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
