/*
 * Holds the loading error so that PluginDispatcher can post a plugin's onDocLoadingFailed call
 * onto that plugin's view and deliver it later on the UI thread.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingFailedTask implements Runnable {

    final ReaderPlugin plugin;

    final PluginDispatcher dispatcher;
    final Exception error;

    DocLoadingFailedTask(PluginDispatcher dispatcher, ReaderPlugin plugin, Exception error) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
        this.error = error;
    }

    @Override
    public void run() {
        plugin.onDocLoadingFailed(error);
    }
}
