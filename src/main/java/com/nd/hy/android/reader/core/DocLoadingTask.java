/*
 * Holds one loading progress value, stored in the field page, so that PluginDispatcher can post a
 * plugin's onDocLoading call to that plugin's view.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingTask implements Runnable{

    final ReaderPlugin plugin ;

    final PluginDispatcher dispatcher;

    final int page ;

    DocLoadingTask(PluginDispatcher dispatcher , ReaderPlugin plugin , int page){
        this.dispatcher = dispatcher ;
        this.plugin = plugin ;
        this.page = page ;
    }

    @Override
    public void run() {
        plugin.onDocLoading(page);
    }
}
