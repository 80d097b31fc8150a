package com.nd.hy.android.video.doc.indicator;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.reader.core.indicator.LargeIndicator;
import com.nd.hy.android.video.doc.VideoDocState;

/**
 * 小小的控制条
 */
public class MinCtrlBarIndicator extends LargeIndicator {
    /**
     * Returns true unconditionally, without consulting any state of the view.
     */
    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }

    /**
     * In full screen, beside slides only: a video without them has no compact bar of theirs.
     */
    @Override
    protected boolean getVisibleOnModeChanged(PluginComponent pluginComponent) {
        return super.getVisibleOnModeChanged(pluginComponent)
                && VideoDocState.getInstance(pluginComponent.getAppId()).isDocEnabled();
    }
}
