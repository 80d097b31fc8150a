/*
 * Scale-control plugin with no behaviour of its own; its constructor only passes the context and
 * entry to ReaderPlugin.
 */
package com.nd.hy.android.reader.plugins.setting;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

/**
 * 缩放控制
 */
public class ScalePlugin extends ReaderPlugin {

    public ScalePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
