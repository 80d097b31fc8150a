/*
 * Loading indicator that, once created, sets a frame-animation drawable as the loading image's
 * background and starts it running.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.plugins.loading.BaseLoadingPlugin;

public class VideoDocLoadingPlugin extends BaseLoadingPlugin {
    private ImageView mIvLoading;

    public VideoDocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        // The cast below needs this resource to be a frame-animation drawable, because
        // getBackground() returns the drawable built from it.
        mIvLoading.setBackgroundResource(R.drawable.video_loading);
        AnimationDrawable frameAnimation = (AnimationDrawable) mIvLoading.getBackground();
        frameAnimation.start();
    }
}
