package com.nd.hy.android.video.plugins.loading;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * A layer over the video while it opens or buffers: shown when the player loads, hidden once the
 * video plays on (or stops, ends or fails).
 */
public class BaseLoadingPlugin extends VideoPlugin {

    public BaseLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onVideoLoading(float percent) {
        super.onVideoLoading(percent);
        show();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    /**
     * Ticks come only while the video plays, so buffering is over.
     */
    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        hide();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        hide();
    }

    @Override
    public void onVideoFinish(VideoState state) {
        super.onVideoFinish(state);
        hide();
    }

    @Override
    public void onPlayError(VideoState state, PlayError error) {
        super.onPlayError(state, error);
        hide();
    }
}
