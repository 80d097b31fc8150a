/*
 * Posted by PluginDispatcher to a plugin's view to deliver onToolBarActionStart later on the UI
 * thread.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.a.ToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

class ToolBarActionStartTask implements Runnable{

    final ReaderPlugin plugin ;

    final PluginDispatcher dispatcher;

    ToolBarActionStartTask(PluginDispatcher dispatcher , ReaderPlugin plugin){
        this.dispatcher = dispatcher ;
        this.plugin = plugin ;
    }

    @Override
    public void run() {
        // The cast relies on the dispatcher having checked for ToolBarListener. Any exception from
        // the plugin is swallowed and never leaves the posted run.
        try
        {
            ((ToolBarListener) plugin).onToolBarActionStart();
        }catch (Exception e){

        }
    }
}
