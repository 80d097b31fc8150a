/*
 * A subtitle plugin that resizes its text for the layout. After creation and after each mode
 * change, it picks one of three dimension resources according to full-screen state and, in full
 * screen, according to whether the combined video-and-slides layout is active with the doc
 * enabled.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.plugins.subtitle.SubtitlePlugin;

public class VideoDocSubtitlePlugin extends SubtitlePlugin {
    public VideoDocSubtitlePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    private void setTextSize() {
        // mTvSubTitle belongs to the base class; while it is null, this method does nothing.
        if (null != mTvSubTitle) {
            if (isFullScreen()) {
                // Both conditions must hold for the smallest size. An enabled doc in VIDEO or DOC
                // mode, or a disabled doc in VIDEO_AND_DOC mode, gets the larger full-screen size
                // instead.
                if (VideoDocState.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC && VideoDocState.getInstance(getAppId()).isDocEnabled()) {
                    mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.video_common_4dp));
                } else {
                    mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.video_common_8dp));
                }
            } else {
                mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.video_common_6dp));
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        setTextSize();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Runs after the base handling, so the size always matches the new full-screen state.
        setTextSize();
    }
}
