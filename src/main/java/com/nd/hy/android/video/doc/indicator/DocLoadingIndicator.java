/*
 * Shows the loading layer after a mode change only when the plugin's app area has both a nonzero
 * width and a nonzero height.
 */
package com.nd.hy.android.video.doc.indicator;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

/**
 * 文档加载加层
 */
public class DocLoadingIndicator extends BaseIndicator {

    @Override
    protected boolean getVisibleOnModeChanged(PluginComponent pluginView) {
        return pluginView.getAppWidth() != 0 && pluginView.getAppHeight() != 0;

    }
}
