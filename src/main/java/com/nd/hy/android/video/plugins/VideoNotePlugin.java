/*
 * Registers a video plugin with no behaviour of its own; its constructor only passes its context
 * and entry to VideoPlugin.
 */
package com.nd.hy.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

public class VideoNotePlugin extends VideoPlugin {
    public VideoNotePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }
}
