/*
 * Carries the toolbar visibility flag so that PluginDispatcher can post a plugin's
 * onToolBarStateChanged call to that plugin's view, where it runs later on the UI thread.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.a.ToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

class ToolBarStateChangedTask implements Runnable{

    final ReaderPlugin plugin ;

    final PluginDispatcher dispatcher;

    final boolean state;

    ToolBarStateChangedTask(PluginDispatcher dispatcher , ReaderPlugin plugin,boolean b){
        this.dispatcher = dispatcher ;
        this.plugin = plugin ;
        this.state = b;
    }

    @Override
    public void run() {
        // The cast relies on the dispatcher having checked for ToolBarListener. Any exception from
        // the plugin is swallowed and never leaves the posted run.
        try
        {
            ((ToolBarListener) plugin).onToolBarStateChanged(state);
        }catch (Exception e){

        }
    }
}
