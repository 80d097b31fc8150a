package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.PluginHost;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.model.Mode;

/**
 * What a plugin sees of its host: the host object, its context, full screen, the other plugins.
 */
public class PluginContext {

    private final PluginApplication owner;

    public PluginContext(PluginApplication owner) {
        this.owner = owner;
    }

    /**
     * The host object (a ReaderView, a VideoPlayer, a CourseStudyExpander); null once collected.
     */
    public Object get() {
        return owner.getReference().get();
    }

    private PluginHost host() {
        return (PluginHost) owner.getReference().get();
    }

    /**
     * The host's plugin id.
     */
    public String getAppId() {
        return owner.getKey();
    }

    public Context getContext() {
        PluginHost host = host();
        return host == null ? null : host.getContext();
    }

    public boolean isFullScreen() {
        PluginHost host = host();
        return host != null && host.isFullScreen();
    }

    /**
     * Asks the host for full screen or the normal layout, then tells the plugins the new mode.
     */
    public void setFullScreen(boolean fullScreen) {
        PluginHost host = host();
        if (host == null) return;
        host.onFullScreenChanged(fullScreen);
        owner.dispatchModeChanged(fullScreen ? Mode.FULL_SCREEN : Mode.NORMAL);
    }

    /**
     * Asks the host to leave.
     */
    public void finish() {
        PluginHost host = host();
        if (host != null) {
            host.exit();
        }
    }

    /**
     * The running plugins; null before the host attached them.
     */
    public PluginInstance getPluginInstance() {
        return owner.getInstance();
    }
}
