/*
 * Turns ViewPager page events into reader dispatcher calls for the plugin's app id.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.ViewPager;

import com.nd.hy.android.reader.core.PluginDispatcher;

/**
 * Listener for ViewPager page changing
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageRenderPlugin plugin;

    ImagePageChangeListener(ImageRenderPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager's idle state, so it marks the end of scrolling.
        if (i == 0) {
            PluginDispatcher.get(plugin.getAppId()).onScrollEnd();
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        PluginDispatcher.get(plugin.getAppId()).onScroll();
    }

    @Override
    public void onPageSelected(int i) {
        // Pager positions start at 0 while reader page numbers start at 1, so position 2 is
        // reported as page 3.
        PluginDispatcher.get(plugin.getAppId()).onAfterPageChanged(i + 1);
    }
}
