/*
 * Holds the loaded Document so that PluginDispatcher can post a plugin's onDocLoadingComplete call
 * to the plugin's view. Exceptions from the plugin propagate out of run, unlike in the toolbar
 * tasks.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingCompleteTask implements Runnable{

    final ReaderPlugin plugin ;

    final PluginDispatcher dispatcher;

    final Document document ;

    DocLoadingCompleteTask(PluginDispatcher dispatcher, ReaderPlugin plugin, Document document) {
        this.plugin = plugin ;
        this.dispatcher = dispatcher;
        this.document = document ;
    }

    @Override
    public void run() {
        plugin.onDocLoadingComplete(document);
    }
}
