/*
 * Posted by PluginDispatcher to a plugin's view to deliver onToolBarActionEnd later on the UI
 * thread.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.a.ToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

class ToolBarActionEndTask implements Runnable{

    final ReaderPlugin plugin ;

    final PluginDispatcher dispatcher;


    ToolBarActionEndTask(PluginDispatcher dispatcher, ReaderPlugin readerPlugin) {
        this.plugin = readerPlugin;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // The cast relies on the dispatcher having checked for ToolBarListener. Any exception from
        // the plugin is swallowed and never leaves the posted run.
        try
        {
            ((ToolBarListener) plugin).onToolBarActionEnd();
        }catch (Exception e){

        }
    }
}
