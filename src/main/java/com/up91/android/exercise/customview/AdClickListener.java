/*
 * Click handler bound to one AdView; adSourceType is read when the click happens, so the value
 * posted is the view's current one.
 */
package com.up91.android.exercise.customview;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * 关闭按钮：隐藏广告，并以广告位通知页面（CLOSE__AD）
 */
class AdClickListener implements View.OnClickListener {

    final AdView adView;

    AdClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.setVisibility(View.GONE);
        EventBus.post("CLOSE__AD", adView.adSourceType);
    }
}
