package com.nd.hy.android.reader.plugins;

import android.view.View;

import com.nd.hy.android.reader.image.ReaderResources;

/**
 * Posted to mTvProgress when loading failed: shows the failure text and stops the animation, and
 * remembers the failure for a view made later.
 */
class ErrorTask implements Runnable {

    final DocLoadingExPlugin plugin;

    ErrorTask(DocLoadingExPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.mLoadingState = DocLoadingExPlugin.STATE_LOADING_FAILED;
        plugin.mTvProgress.setText(plugin.getContext().getString(ReaderResources.string.doc_loading_failed));
        plugin.mLoading.setVisibility(View.GONE);
    }
}
