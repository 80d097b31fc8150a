/*
 * Decides whether the rotate icon shows by comparing the app's height with the window's height.
 */
package com.nd.hy.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

/**
 * Rotate icon Indicator
 */
public class RotateVisibleIndicator extends BaseIndicator {

    @Override
    public boolean getVisibleOnModeChanged(PluginComponent component) {
        Point point = getWindowSize(component);
        // Shown only when the two heights differ by more than 150. For example, an app height of
        // 1000 against a window of 1920 differs by 920, so the icon shows; a difference of 100
        // hides it.
        return Math.abs(component.getAppHeight() - point.y) > 150;
    }

    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}
