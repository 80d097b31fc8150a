/*
 * Shows a loading overlay while a document loads, made of an animated spinner and a progress
 * TextView found in the plugin's view. Loading start shows the plugin, progress writes the number,
 * completion hides it, and failure finishes the plugin context.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.image.ReaderResources;

public class DocLoadingPlugin extends ReaderPlugin {

    public ImageView mLoading;
    public TextView mTvProgress;

    public DocLoadingPlugin(PluginContext paramPluginContext, PluginEntry paramPluginEntry) {
        super(paramPluginContext, paramPluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        this.mTvProgress = ((TextView) findViewById(ReaderResources.Id.tv_progress));
        this.mLoading = ((ImageView) findViewById(ReaderResources.Id.iv_loading));
        // The background is cast to AnimationDrawable on the next line, so reader_loading must be
        // an animation-list drawable or a ClassCastException follows.
        this.mLoading.setBackgroundResource(ReaderResources.drawable.reader_loading);
        ((AnimationDrawable) this.mLoading.getBackground()).start();
    }

    @Override
    public void onDocLoading(int paramInt) {
        super.onDocLoading(paramInt);
        if (this.mTvProgress != null) {
            // Writes the bare number; progress 42 shows "42".
            this.mTvProgress.setText(String.valueOf(paramInt));
        }
    }

    @Override
    public void onDocLoadingComplete(Document paramDocument) {
        super.onDocLoadingComplete(paramDocument);
        hide();
    }

    @Override
    public void onDocLoadingFailed(Exception paramException) {
        super.onDocLoadingFailed(paramException);
        // Failure ends the whole plugin context after the base callback has run.
        getPluginContext().finish();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        show();
    }
}
