package com.nd.hy.android.platform.course.view.expand.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;

/**
 * The study screen's header plugin (the course's cover, title and progress), which the host app
 * extends with its own header.
 */
public class CsEntryPlugin extends AbsCsPlugin {

    public CsEntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
