/*
 * Extends the loading overlay with a blurred cover image, formatted progress text and a failed
 * state. Progress, start and error updates are posted as Runnables to mTvProgress, and are dropped
 * if that view is not yet bound. mLoadingState records started, complete or failed. A failure
 * recorded before onCreated is shown once the views exist, and after completion mode changes no
 * longer reach the base handling.
 */
package com.nd.hy.android.reader.plugins;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.nd.hy.android.image.transformation.CoverTransformation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.image.ReaderResources;

public class DocLoadingExPlugin extends DocLoadingPlugin implements View.OnClickListener {

    /**
     * State codes: 0 failed, 1 complete, 2 started, which is also the initial value.
     */
    private static int STATE_LOADING_COMPLETE = 1;
    static int STATE_LOADING_FAILED = 0;
    static int STATE_LOADING_START = 2;
    int mLoadingState = STATE_LOADING_START;
    private ImageView mCover;
    private ImageView mIvBlur;
    Handler mExitHandler = new ExitHandler(this);

    public DocLoadingExPlugin(PluginContext paramPluginContext, PluginEntry paramPluginEntry) {
        super(paramPluginContext, paramPluginEntry);
    }

    /**
     * Posting to the view runs the task on the UI thread; nothing happens while the view is not
     * bound.
     */
    private void onError() {
        if (this.mTvProgress != null) {
            this.mTvProgress.post(new ErrorTask(this));
        }
    }

    private void onStart() {
        if (this.mTvProgress != null) {
            this.mTvProgress.post(new StartTask(this));
        }
    }

    private void setCover() {
        // Loads the document path itself as the cover image through Glide, with a
        // CoverTransformation applied, into mCover.
        Glide.with(getContext()).load(getReaderPlayer().getDocumentPath())
                .bitmapTransform(new Transformation[] { new CoverTransformation(getContext(), 8)}).into(this.mCover);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, a back press also exits the reader.
        getReaderPlayer().exit();
    }

    @Override
    public void onClick(View paramView) {
    }

    @Override
    public void onCreated() {
        super.onCreated();
        this.mCover = ((ImageView) findViewById(ReaderResources.Id.iv_origin_cover));
        this.mIvBlur = ((ImageView) findViewById(ReaderResources.Id.iv_cover));
        // mTvProgress is set by super.onCreated, so that call must come before this line.
        this.mTvProgress.setOnClickListener(this);
        // Handles a failure that arrived before the views existed: the failure message is shown
        // and the spinner is hidden.
        if (this.mLoadingState == STATE_LOADING_FAILED) {
            this.mTvProgress.setText(getContext().getString(ReaderResources.string.doc_loading_failed));
            this.mLoading.setVisibility(View.GONE);
            this.mLoadingState = STATE_LOADING_FAILED;
        }
        setCover();
    }

    @Override
    public void onDocLoading(int paramInt) {
        if (this.mTvProgress != null) {
            // Does not call the parent, so the formatted text from DocLoadingProgressTask replaces
            // the parent's bare number.
            this.mTvProgress.post(new DocLoadingProgressTask(this, paramInt));
        }
    }

    @Override
    public void onDocLoadingComplete(Document paramDocument) {
        super.onDocLoadingComplete(paramDocument);
        this.mLoadingState = STATE_LOADING_COMPLETE;
    }

    @Override
    public void onDocLoadingFailed(Exception paramException) {
        // Does not call super, so unlike the parent this plugin does not finish the plugin
        // context; it stays open to show the error.
        this.mLoadingState = STATE_LOADING_FAILED;
        onError();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        onStart();
    }

    @Override
    public void onModeChanged(Mode paramMode) {
        // Once loading has completed, mode changes are not passed to the base handling.
        if (this.mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(paramMode);
        }
    }
}
