/*
 * Video toolbar that also reacts to mode changes: after the base handling, it shows itself again
 * when the combined video-and-slides display is active and the player is paused.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.core.VideoToolBar;

public class VideoDocCtrlPlugin extends VideoToolBar {
    public VideoDocCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Both checks must hold. In VIDEO or DOC display, or while the video is playing, the
        // toolbar stays as the base class left it.
        if (VideoDocState.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC &&
                getVideoPlayer().getVideoState() == VideoState.Pause) {
            show();
        }
    }
}
