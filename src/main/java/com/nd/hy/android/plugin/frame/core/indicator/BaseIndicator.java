package com.nd.hy.android.plugin.frame.core.indicator;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.nd.hy.android.plugin.frame.core.PluginComponent;

/**
 * Decides a plugin's visibility when the host's mode changes and which layout its view uses.
 * Named by the {@code indicator} attribute of a plugin entry.
 */
public abstract class BaseIndicator {

    protected abstract boolean getVisibleOnModeChanged(PluginComponent pluginComponent);

    /**
     * True: the indicator also decides the plugin's visibility when it starts.
     */
    public boolean isVisibleAlwaysIfNeed() {
        return false;
    }

    public int genLayoutId(PluginComponent pluginComponent) {
        return pluginComponent.getPluginEntry().layout;
    }

    public final boolean isVisible(PluginComponent pluginComponent) {
        return getVisibleOnModeChanged(pluginComponent);
    }

    protected Point getWindowSize(PluginComponent pluginComponent) {
        WindowManager manager = (WindowManager) pluginComponent.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point;
    }
}
