package com.nd.android.lesson.view.activity;

import com.nd.hy.android.web.bridge.WebViewBuilder;

/**
 * Tells the user when the redeem rules page can't be shown.
 */
class RulesWebViewCallback implements WebViewBuilder.Callback {
    final RedeemedRulesActivity activity;

    RulesWebViewCallback(RedeemedRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(String description) {
        activity.showToast(description);
    }
}
