package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.PluginInstance;

/**
 * An object whose screen is made of plugins (the video player, the reader, the course study
 * expander). Its PluginApplication reads the plugin configuration and attaches the plugins; the
 * plugins reach the host back through PluginContext.get().
 */
public abstract class PluginHost {

    private boolean fullScreen;

    /**
     * Key of this host in PluginRegistry, also the app id of its plugins.
     */
    public abstract String getPluginId();

    public abstract Context getContext();

    /**
     * The running plugins; null before attach and after release.
     */
    public abstract PluginInstance getPluginInstance();

    /**
     * The plugins' fragment is added into the container through this manager.
     */
    public abstract FragmentManager getFragmentManager();

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * A plugin asked for full screen (true) or the normal layout (false).
     */
    public void onFullScreenChanged(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    /**
     * A plugin asked the host to leave (back, or loading failed).
     */
    public void exit() {
    }
}
