package com.nd.android.lesson.view.activity;

import com.nd.hy.android.web.bridge.WebViewBuilder;

/**
 * Tells the user when the coupon rules page can't be shown.
 */
class RulesJsCallback implements WebViewBuilder.Callback {
    final CouponRulesActivity activity;

    RulesJsCallback(CouponRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(String description) {
        activity.showToast(description);
    }
}
