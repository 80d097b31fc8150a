/*
 * Runs a document reader inside the video player for one app id. onCreated sets up the app's
 * VideoDocState, builds a reader configuration from an XML plugin path, creates a ReaderView in
 * the fr_video_doc container with a DocReaderCallback delegate, starts loading the document and
 * registers the app id with DocManager. The handler given to open() may arrive before or after the
 * reader reports it has started, and whichever comes second hands it to the reader.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.plugin.frame.PluginApplication.LifeCycleCallback;
import com.nd.hy.android.reader.ReaderConfiguration;
import com.nd.hy.android.reader.ReaderHandler;
import com.nd.hy.android.reader.ReaderView;
import com.nd.hy.android.video.doc.DocManager;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.plugins.base.VideoDocPlugin;

public class DocPlugin extends VideoDocPlugin implements LifeCycleCallback<ReaderView> {

    private ReaderView mReaderPlayer;

    private ReaderHandler mContentProvider;

    /**
     * Set by onApplicationStart and cleared by onApplicationStop; open() only passes a handler
     * straight to the reader while this is true.
     */
    private boolean mReaderIsReady = false;

    private ReaderConfiguration mConfiguration;

    public DocPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    private void initConfiguration() {
        mConfiguration = new ReaderConfiguration.ReaderConfigurationBuilder()
                .setPluginPath("video_doc_configuration.xml").build();

    }

    private void startReaderPlayer() {
        mReaderPlayer = new ReaderView.ReaderViewBuilder()
                .setContainerId(R.id.fr_video_doc)
                .setAppDelegate(new DocReaderCallback(this, this))
                .setConfiguration(mConfiguration).build();
        // The listener is added before loadDocument() is called, so the lifecycle callbacks of
        // this load reach this plugin.
        mReaderPlayer.addPluginListener(this);
        mReaderPlayer.loadDocument();
        DocManager.register(getAppId());
    }

    public ReaderView getReaderPlayer() {
        return mReaderPlayer;
    }

    @Override
    public void onApplicationStart(ReaderView reader) {
        mReaderIsReady = true;
        // A handler stored by an earlier open() call is applied here; if none has arrived yet,
        // open() applies it later.
        if (mContentProvider != null) {
            mReaderPlayer.setReaderHandler(mContentProvider);
        }
    }

    @Override
    public void onApplicationStop(ReaderView reader) {
        mReaderIsReady = false;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        new VideoDocState.Creator(getAppId()).create();
        // Must come before startReaderPlayer(), which hands mConfiguration to the reader builder;
        // in the other order the builder would get null.
        initConfiguration();
        startReaderPlayer();
    }


    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);

    }

    public void open(ReaderHandler readerHandler) {
        mContentProvider = readerHandler;
        if (mReaderIsReady) {
            mReaderPlayer.setReaderHandler(mContentProvider);
        }
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void show(boolean attach) {
        super.show(attach);
    }
}
