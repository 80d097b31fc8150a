/*
 * Shows the page number after a mode change only when the plugin's app area is within 100 units of
 * the window size in both width and height.
 */
package com.nd.hy.android.video.doc.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

/**
 * 在文档手机窗口里面的页码指示器
 */
public class MinPageNumberIndicator extends BaseIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(PluginComponent pluginView) {

        Point pt = getWindowSize(pluginView);

        int appWidth = pluginView.getAppWidth();
        int appHeight = pluginView.getAppHeight();

        // With a 1080x1920 window, an app of 1000x1900 differs by 80 and 20 and is shown. An app
        // of 1080x1700 differs by 220 in height and is hidden.
        if (Math.abs(appWidth - pt.x) < 100 && Math.abs(appHeight - pt.y) < 100) {
            return true;
        }


        return false;
    }
}
