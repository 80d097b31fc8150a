package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.video.core.model.Video;

/**
 * A try to play a video again from a position: each listener may veto it before, and is told
 * whether it goes ahead.
 */
public interface TryPlayListener {

    /**
     * @return whether this listener lets the try go ahead
     */
    boolean onBeforeTryPlay(Video video, long position);

    void onTryPlay(Video video, long position, boolean shouldTry);
}
