/*
 * Shows under the video the cue text of the SubtitleManager keyed by this plugin's app id,
 * refreshed on each position change, and releases that manager when the app is destroyed.
 */
package com.nd.hy.android.video.plugins.subtitle;

import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;

/**
 * Shows the subtitle of the playing moment under the video.
 */
public class SubtitlePlugin extends VideoPlugin {

    protected TextView mTvSubTitle;

    public SubtitlePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        if (mTvSubTitle != null) {
            // getInstance creates an empty manager if none exists for the id, so this shows ""
            // until cues arrive.
            mTvSubTitle.setText(SubtitleManager.getInstance(getAppId()).textAt(getTime()));
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Drops the shared manager so its subtitles and cues are not kept for the next player with
        // this id.
        SubtitleManager.release(getAppId());
    }
}
