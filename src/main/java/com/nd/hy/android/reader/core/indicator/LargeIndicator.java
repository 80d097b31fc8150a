/*
 * On a mode change, sets its visibility from the plugin context's full-screen flag: shown in full
 * screen and hidden otherwise.
 */
package com.nd.hy.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

public class LargeIndicator extends BaseIndicator {

    @Override
    protected boolean getVisibleOnModeChanged(PluginComponent pluginComponent) {
        return pluginComponent.getPluginContext().isFullScreen();

    }
}
