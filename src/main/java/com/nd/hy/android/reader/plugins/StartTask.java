package com.nd.hy.android.reader.plugins;

import android.view.View;

/**
 * Posted to mTvProgress when loading starts: empties the text and shows the animation.
 */
class StartTask implements Runnable {

    final DocLoadingExPlugin plugin;

    StartTask(DocLoadingExPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.mLoadingState = DocLoadingExPlugin.STATE_LOADING_START;
        plugin.mTvProgress.setText("");
        plugin.mLoading.setVisibility(View.VISIBLE);
    }
}
