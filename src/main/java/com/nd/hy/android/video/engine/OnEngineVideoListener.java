package com.nd.hy.android.video.engine;

import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * What an engine tells its player, on the main thread.
 */
public interface OnEngineVideoListener {

    /**
     * Opening or buffering; percent is what is buffered, 0..100.
     */
    void onVideoLoading(float percent);

    void onVideoPlayStart();

    /**
     * Every second while playing, with the current time.
     */
    void onVideoPositionChanged(long position);

    void onVideoPause();

    void onVideoFinish(VideoState state);

    void onPlayError(VideoState state, PlayError error);
}
