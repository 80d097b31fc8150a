/*
 * Keeps an AdView's dot indicators in step with its ViewPager. Only page selection matters, so the
 * scroll callbacks are empty; each selection sets the background of every dot from theme
 * attributes.
 */
package com.up91.android.exercise.customview;

import android.support.v4.view.ViewPager;

import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;

/**
 * 翻页时高亮当前广告对应的图点
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {

    final AdView adView;

    AdPageChangeListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int dotCount = adView.dotViews.size();
        // With zero dots the modulo below would divide by zero, so there is nothing to do.
        if (dotCount == 0) {
            return;
        }
        // A duplicated list of 2 ads shows 4 pages but only 2 dots.
        int selected = position % dotCount;
        // Example: page 5 with 2 dots selects dot 1, and dot 0 turns normal.
        for (int i = 0; i < dotCount; i++) {
            adView.dotViews.get(i).setBackgroundResource(ThemeHelper.resolveThemeAttr(
                    i == selected ? R.attr.ic_ad_point_selected : R.attr.ic_ad_point_normal));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
