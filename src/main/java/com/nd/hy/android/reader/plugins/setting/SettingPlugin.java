/*
 * Reader settings plugin that adds nothing to ReaderPlugin; it only hands the plugin context and
 * entry to the parent.
 */
package com.nd.hy.android.reader.plugins.setting;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

/**
 * 阅读器参数设置
 */
public class SettingPlugin extends ReaderPlugin {

    public SettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
