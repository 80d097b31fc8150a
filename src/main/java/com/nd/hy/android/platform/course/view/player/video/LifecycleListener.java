/*
 * Adapts plugin application start and stop to the video player: stop clears the
 * OnlineVideoPlayer's currentPlayer, and start does nothing. Both casts assume the application
 * object passed in is a VideoPlayer.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.video.VideoPlayer;

class LifecycleListener implements PluginApplication.LifeCycleCallback {

    final OnlineVideoPlayer host;

    LifecycleListener(OnlineVideoPlayer host) {
        this.host = host;
    }

    public void onStart(VideoPlayer player) {

    }

    public void onStop(VideoPlayer player) {
        host.currentPlayer = null;
    }

    @Override
    public void onApplicationStart(Object app) {
        onStart((VideoPlayer) app);
    }

    @Override
    public void onApplicationStop(Object app) {
        onStop((VideoPlayer) app);
    }
}
