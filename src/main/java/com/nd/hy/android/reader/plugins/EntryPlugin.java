/*
 * Reader plugin that adds nothing beyond ReaderPlugin except a public TAG; it is built from a
 * PluginContext and PluginEntry like every other plugin.
 */
package com.nd.hy.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * <pre>
 * 入口插件
 * </pre>
 */
public class EntryPlugin extends ReaderPlugin {

    public static final String TAG = "EntryPlugin";

    public EntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

    }
}
