/*
 * Picks either the full or the compact title-bar layout from how far the app's height is from the
 * window's height, and reports the bar as visible on every mode change.
 */
package com.nd.hy.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.hy.android.reader.image.ReaderResources;

public class TitleBarIndicator extends BaseIndicator {

    @Override
    public int genLayoutId(PluginComponent pluginComponent) {
        Point point = getWindowSize(pluginComponent);
        // The compact layout is used when the gap is more than a third of the window height, using
        // integer division. A window of 1800 gives a threshold of 600, so an app height of 1000 (a
        // gap of 800) gets the mini layout.
        boolean showMini = Math.abs(pluginComponent.getAppHeight() - point.y) > point.y / 3;
        return showMini ? ReaderResources.Layout.reader_title_bar_mini : ReaderResources.Layout.reader_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(PluginComponent pluginComponent) {
        return true;
    }
}
