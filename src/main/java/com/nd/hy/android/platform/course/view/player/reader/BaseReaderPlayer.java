/*
 * Shows a course document in a reader view inside the player screen. startPlayback closes any
 * current reader, builds the reader configuration, and creates a ReaderView in the player's
 * container that loads the document named by getName(). attachProvider wraps the resource provider
 * in a DocumentLoader. That loader is handed to the reader at once if it has loaded, or later
 * through the plugin start callback. Closing a reader records reading progress against the
 * provider's resource and releases a cached PDF URI before the view itself is released.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.os.Bundle;

import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.DocumentCache;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerController;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication.LifeCycleCallback;
import com.nd.hy.android.reader.ReaderConfiguration;
import com.nd.hy.android.reader.ReaderHandler;
import com.nd.hy.android.reader.ReaderView;
import com.nd.hy.android.reader.core.model.Document;

public class BaseReaderPlayer extends AbsPlayerController implements LifeCycleCallback {

    protected ReaderView reader;

    protected ReaderHandler readerCallback;

    private ResourceProvider provider;

    protected ReaderConfiguration readerConfig;

    /**
     * Kept in step by BaseReaderPlayerCallback, which passes it to the screen as the previous
     * full-screen state before overwriting it.
     */
    protected boolean fullScreen = false;

    /**
     * Passed to the reader builder as its zoomable flag.
     */
    protected boolean autoLoad = false;

    /**
     * 构造函数
     */
    public BaseReaderPlayer(CoursePlayerScreen activity, CoursePlayer player, boolean autoLoad) {
        super(activity, player);
        this.autoLoad = autoLoad;
    }

    private void loadConfiguration() {

        readerConfig = new ReaderConfiguration.ReaderConfigurationBuilder().setPluginPath("reader_configuration.xml")
                .build();
    }

    /**
     * Used by BaseReaderPlayerCallback.release when the screen is not full screen: it closes the
     * reader, drops the reference and finishes the host screen.
     */
    final void releaseReader() {
        this.closeReader(reader);
        reader = null;
        if (this.mHost != null) {
            this.mHost.finish();
        }
    }

    @Override
    public void restoreState(Bundle state) {
        // Needs a live reader, so it only works after startPlayback has created one.
        reader.setExtras(state);
    }

    @Override
    public void attachProvider(ResourceProvider provider) {
        this.provider = provider;

        // A new loader is made per provider, so a later attachProvider replaces the handler that a
        // later bind will install.
        readerCallback = new DocumentLoader(mHost, provider);

        // If the reader has not loaded yet, the handler is installed later by bindReaderCallback
        // when the plugin reports its start.
        if (reader.isLoaded()) {
            reader.setReaderHandler(readerCallback);
        }

    }

    protected void closeReader(final ReaderView readerView) {
        if (readerView != null) {
            // Where the document was left (its page), finished at its last page
            if (provider != null && readerView.getCurrentPage() > 0) {
                recordProgress(provider.getPlatformResource(), readerView.getCurrentPage(),
                        readerView.getCurrentPage() == readerView.getTotalPages());
            }
            // PDF documents were retained in DocumentCache by
            // OfflineDocResourceGetter.buildPdfDocument, so this release balances that retain for
            // the same URI.
            if (readerView.getDocument() != null && readerView.getDocument().getDocType() == Document.Type.PDF) {
                DocumentCache.release(readerView.getDocument().getDocUri());
            }
            readerView.release();
        }
    }

    public void bindReaderCallback(ReaderView readerView) {
        // Uses the reader field, not the argument, and does nothing until attachProvider has made
        // the handler.
        if (readerCallback != null && reader != null) {
            reader.setReaderHandler(readerCallback);
        }
    }

    @Override
    public void startPlayback() {
        // Closing first records progress for any existing reader before createReader replaces the
        // field.
        stopPlayback();
        loadConfiguration();
        createReader();
    }

    public void clearReader(ReaderView readerView) {
        // Only drops this player's reference; the argument is ignored and the view is not released
        // here.
        reader = null;
    }

    @Override
    public void stopPlayback() {
        closeReader(reader);
        reader = null;
    }

    protected void createReader() {
        reader = new ReaderView.ReaderViewBuilder().setContainerId(mPlayer.getId())
                .setAppDelegate(new BaseReaderPlayerCallback(this, mHost)).setConfiguration(readerConfig)
                .setScrollable(true).setZoomable(autoLoad).build();
        // Registering this player is what routes onApplicationStart and onApplicationStop back
        // here.
        reader.addPluginListener(this);
        reader.setDocumentPath(getName());
        reader.loadDocument();

    }

    @Override
    public void onApplicationStart(Object context) {
        bindReaderCallback((ReaderView) context);
    }

    @Override
    public void onApplicationStop(Object context) {
        clearReader((ReaderView) context);
    }
}
