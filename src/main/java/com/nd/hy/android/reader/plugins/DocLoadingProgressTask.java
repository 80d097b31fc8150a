/*
 * Runnable that DocLoadingExPlugin posts to show progress. It formats the doc_loading_progress
 * string with the progress value, writes it to the progress text and makes the spinner visible.
 */
package com.nd.hy.android.reader.plugins;

import android.view.View;

import com.nd.hy.android.reader.image.ReaderResources;

class DocLoadingProgressTask implements Runnable {

    final DocLoadingExPlugin plugin;
    final int progress;

    DocLoadingProgressTask(DocLoadingExPlugin plugin, int progress) {
        this.plugin = plugin;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            String msg = String
                    .format(this.plugin.getContext().getString(ReaderResources.string.doc_loading_progress), Integer.valueOf(progress));
            this.plugin.mTvProgress.setText(msg);
            this.plugin.mLoading.setVisibility(View.VISIBLE);
        } catch (Exception ignore) {

        }
    }
}
