/*
 * Base class for slide plugins; it adds nothing to VideoPlugin and only passes the context and
 * entry to its constructor.
 */
package com.nd.hy.android.video.doc.plugins.base;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

/**
 * A plugin of the slides beside a video.
 */
public abstract class VideoDocPlugin extends VideoPlugin {

    public VideoDocPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }
}
