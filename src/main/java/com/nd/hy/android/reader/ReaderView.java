/*
 * Builds and drives a document reader hosted in a plugin frame. The builder collects the container
 * id, host delegate, configuration and scroll/zoom flags. The constructor validates them,
 * registers a PluginDispatcher under a per-instance plugin id and creates the PluginApplication
 * for the configured path. loadDocument attaches that host to the container. Page and zoom
 * requests go to a ReaderControl once one is set, and context, fragment manager, full-screen state
 * and exit are delegated to the ReaderHost.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.PluginHost;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginInstance;
import com.nd.hy.android.reader.core.PluginDispatcher;
import com.nd.hy.android.reader.core.ReaderControl;
import com.nd.hy.android.reader.core.a.DocLoadingDispatcher;
import com.nd.hy.android.reader.core.exception.EnvironmentException;
import com.nd.hy.android.reader.core.exception.NullContainerFoundException;
import com.nd.hy.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

public class ReaderView extends PluginHost {

    /**
     * Supplies the context, the FragmentManager and full-screen state; it is required, and the
     * constructor throws when it is null.
     */
    private ReaderHost appDelegate;

    private PluginApplication<ReaderView> pluginHost;

    private ReaderHandler readerHandler;

    private int containerId;

    private String documentPath;

    private boolean loaded = false;

    private Bundle extras;

    private ViewMode viewMode = ViewMode.SINGLE_PAGE;

    private ReaderControl readerControl;

    private boolean scrollable = false ;

    private boolean zoomable = false ;

    private ReaderConfiguration configuration;
    private String pluginId;

    private DocLoadingDispatcher docLoadingDispatcher;

    /**
     * Written by ReaderDocumentLoader when loading completes, so getDocument returns null until
     * then.
     */
    Document document ;

    /**
     * Shared by all instances and only incremented, so each view gets a distinct plugin id.
     */
    private static int instanceCount = 0;

    public static class ReaderViewBuilder {

        private ReaderHost appDelegate;
        private ReaderConfiguration configuration;

        private int containerId = 0;

        private boolean scrollable = false ;

        private boolean zoomable = false ;

        public ReaderViewBuilder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public ReaderViewBuilder setConfiguration(ReaderConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public ReaderViewBuilder setAppDelegate(ReaderHost appDelegate) {
            this.appDelegate = appDelegate;
            return this;
        }

        public ReaderViewBuilder setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public ReaderViewBuilder setZoomable(boolean zoomable) {
            this.zoomable = zoomable;
            return this;
        }

        public ReaderView build() {

            // A missing configuration falls back to the default one, whose plugin path is
            // reader_configuration.xml.
            if (this.configuration == null) {
                this.configuration = new ReaderConfiguration
                        .ReaderConfigurationBuilder()
                        .build();
            }
            return new ReaderView(this);
        }
    }

    private ReaderView(ReaderViewBuilder builder) {
        // The id is the class name plus the running count, so the second view gets
        // com.nd.hy.android.reader.ReaderView2. The same id keys both the PluginDispatcher and the
        // ReaderDocumentLoader.
        instanceCount++;
        pluginId = ReaderView.class.getName() + instanceCount;
        
        this.appDelegate = builder.appDelegate;
        this.containerId = builder.containerId;
        this.configuration = builder.configuration;
        this.scrollable = builder.scrollable;
        this.zoomable = builder.zoomable;

        // Zero means no container was set, because the builder defaults containerId to 0.
        if (containerId == 0){
            throw new NullContainerFoundException();
        }

        if (this.appDelegate == null) {
            throw new NullPointerAppDelegateException();
        }

        // instanceof is false for null, so a delegate that returns no FragmentManager fails here
        // with EnvironmentException.
        if (!(this.appDelegate.getFragment() instanceof FragmentManager)){
            throw new EnvironmentException();
        }

        // Registered before the plugin host and the loader are created, so PluginDispatcher.get
        // with this id resolves as soon as the constructor returns.
        PluginDispatcher.register(getPluginId());

        pluginHost = new PluginApplication<ReaderView>(this , configuration.getPluginPath());

        docLoadingDispatcher = new ReaderDocumentLoader(this , this.getPluginId());
    }

    public String getDocumentPath() {
        return documentPath;
    }

    /**
     * Like openPage and setScaleMode, this does nothing until setReaderControl has supplied a
     * control.
     */
    public void setZoomScale(float zoomScale) {
        if (readerControl != null) {
            readerControl.setScale(zoomScale);
        }
    }

    public void openPage(int page) {
        if (readerControl != null) {
            readerControl.gotoPage(page);
        }
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void addPluginListener(PluginApplication.LifeCycleCallback callback) {
        if (pluginHost != null) {
            pluginHost.addLifeCycleCallback(callback);
        }
    }

    public void setReaderHandler(ReaderHandler handler) {
        readerHandler = handler;
        // Without a plugin instance the handler is only stored. attachHandler runs this again
        // later, so the handler then reports loading events to docLoadingDispatcher.
        if (pluginHost != null && pluginHost.getInstance() != null) {//插件初始化完成才初始化Reader
            readerHandler.setListener(docLoadingDispatcher);
        }
    }

    public void setReaderControl(ReaderControl control) {
        readerControl = control;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        if (readerControl != null) {
            readerControl.setScale(scaleMode);
        }
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public void loadDocument() {
        // Attaching the plugin host to the container starts the plugins. loaded is set afterwards,
        // so it stays false if attach throws.
        pluginHost.attach(containerId);
        loaded = true;
    }

    @Override
    public void onFullScreenChanged(boolean active) {
        appDelegate.setActive(active);
    }

    @Override
    public String getPluginId() {
        return pluginId;
    }

    @Override
    public Context getContext() {
        return appDelegate.getContext();
    }

    @Override
    public PluginInstance getPluginInstance() {
        return pluginHost.getInstance();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return appDelegate.getFragment();
    }

    public void release(){
        pluginHost.release();
    }

    public int getWidth() {
        return pluginHost.getWidth();
    }

    public int getHeight() {
        return pluginHost.getHeight();
    }

    public int[] getSize(){
        return pluginHost.getSize() ;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /**
     * Applies the stored handler again, so a handler that was set before the plugin instance
     * existed gets its listener now.
     */
    public void attachHandler(){
        setReaderHandler(readerHandler);
    }

    @Override
    public boolean isFullScreen() {
        return appDelegate.isAttached();
    }

    @Override
    public void exit() {
        // Exit is delegated. The default ReaderHost.release calls back into release, which
        // releases the plugin host.
        appDelegate.release(this);
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public Document getDocument() {
        return document;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getCurrentPage() {
        // Both page queries return 0 until a ReaderControl has been set.
        return (readerControl != null ? readerControl.getPageNumber() : 0);
    }

    public int getTotalPages() {
        return (readerControl != null ? readerControl.getPageCount() : 0);
    }

    public boolean isLoaded(){
        return loaded;
    }
}
