/*
 * Lets PluginDispatcher post a plugin's onDocLoadingStart call to the plugin's view, so the call
 * runs later on the UI thread.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingStartTask implements Runnable{

    final ReaderPlugin plugin ;

    final PluginDispatcher dispatcher;

    DocLoadingStartTask(PluginDispatcher dispatcher , ReaderPlugin plugin){
        this.dispatcher = dispatcher ;
        this.plugin = plugin ;
    }

    @Override
    public void run() {
        plugin.onDocLoadingStart();
    }
}
