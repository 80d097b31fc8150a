/*
 * Runs on the main looper, and any message asks the plugin's host to leave through its
 * PluginContext.
 */
package com.nd.hy.android.reader.plugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Any message it gets leaves the reader (the loading screen's exit).
 */
class ExitHandler extends Handler {

    /**
     * Held weakly so a pending message does not keep the plugin alive; once it is collected,
     * messages do nothing.
     */
    private final WeakReference<DocLoadingExPlugin> plugin;

    ExitHandler(DocLoadingExPlugin plugin) {
        super(Looper.getMainLooper());
        this.plugin = new WeakReference<>(plugin);
    }

    @Override
    public void handleMessage(Message msg) {
        DocLoadingExPlugin owner = plugin.get();
        if (owner != null) {
            owner.getPluginContext().finish();
        }
    }
}
