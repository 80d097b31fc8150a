/*
 * Forwards each engine callback, unchanged, to the manager that PlaybackManager.get returns for
 * this listener's key at the moment the callback arrives.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.engine.OnEngineVideoListener;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * Joins an engine to the player of plugin id key: what the engine tells goes to the player's
 * plugins through its PlaybackManager.
 */
public class VideoEngineListener implements OnEngineVideoListener {

    private final String key;

    public VideoEngineListener(String key) {
        this.key = key;
    }

    @Override
    public void onVideoLoading(float percent) {
        // The manager is looked up again on every callback, so after release the events go to a
        // fresh unregistered manager, and after a new create with the same key they go to that
        // one.
        PlaybackManager.get(key).onVideoLoading(percent);
    }

    @Override
    public void onVideoPlayStart() {
        PlaybackManager.get(key).onVideoPlayStart();
    }

    @Override
    public void onVideoPositionChanged(long position) {
        PlaybackManager.get(key).onVideoPositionChanged(position);
    }

    @Override
    public void onVideoPause() {
        PlaybackManager.get(key).onVideoPause();
    }

    @Override
    public void onVideoFinish(VideoState state) {
        PlaybackManager.get(key).onVideoFinish(state);
    }

    @Override
    public void onPlayError(VideoState state, PlayError error) {
        PlaybackManager.get(key).onPlayError(state, error);
    }
}
