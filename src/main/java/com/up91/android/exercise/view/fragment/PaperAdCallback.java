package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * 广告回调接口
 */
class PaperAdCallback implements AdvertisementCallback {

    final PaperEvaluationAnalysysFragment$4 outer;

    PaperAdCallback(PaperEvaluationAnalysysFragment$4 evaluationAnalysysFragment$4) {
        outer = evaluationAnalysysFragment$4;
    }

    @Override
    public void onAdvertisementEmpty() {
        // adView is checked for null before it is hidden.
        if (outer.this$0.adView != null) {
            outer.this$0.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdvertisementLoaded(Advertisement pAdvertisement) {
        // When isAdVisible is true, adView is hidden and the ad goes to the adapter's banner
        // position. Otherwise adView binds the items at adPosition and is shown.
        if (outer.this$0.isAdVisible()) {
            outer.this$0.adView.setVisibility(View.GONE);
            //刷新当前广告
            if (outer.this$0.adapter != null) {
                outer.this$0.adapter.setAdvertisement(
                    "AD_BANNER", outer.this$0.adapter.getBannerPosition(), pAdvertisement);
            }
        } else {
            outer.this$0.adView.bindItems(pAdvertisement.getItems(), outer.this$0.adPosition);
            outer.this$0.adView.setVisibility(View.VISIBLE);
        }

    }
}
