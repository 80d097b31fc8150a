/*
 * Reader plugin with no members of its own; it relies entirely on the ReaderPlugin defaults, which
 * ignore loading and page events.
 */
package com.nd.hy.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ReaderQuizPlugin extends ReaderPlugin {

    public ReaderQuizPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
