/*
 * Carries one page number so that PluginDispatcher can post a plugin's onAfterPageChanged call to
 * that plugin's view, where it runs later on the UI thread.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class AfterPageChangedTask implements Runnable{

    final ReaderPlugin plugin ;

    final PluginDispatcher dispatcher;

    final int page ;

    AfterPageChangedTask(PluginDispatcher dispatcher, ReaderPlugin plugin, int page) {
        this.plugin = plugin ;
        this.dispatcher = dispatcher;
        this.page = page ;
    }

    @Override
    public void run() {
        plugin.onAfterPageChanged(page);
    }
}
