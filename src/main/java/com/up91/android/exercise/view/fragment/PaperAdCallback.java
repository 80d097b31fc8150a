/*
 * Receives advertisement load results for the paper analysis fragment and shows each ad either in
 * the standalone ad view or in the adapter's banner slot.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * 广告回调接口
 */
class PaperAdCallback implements AdvertisementCallback {

    final PaperEvaluationAnalysysFragment outer;

    PaperAdCallback(PaperEvaluationAnalysysFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onAdvertisementEmpty() {
        // An empty result hides the ad view if it exists.
        if (outer.adView != null) {
            outer.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdvertisementLoaded(Advertisement pAdvertisement) {
        // When isAdVisible is true, the standalone view is hidden and the ad is handed to the
        // adapter at its banner position, if an adapter exists.
        if (outer.isAdVisible()) {
            outer.adView.setVisibility(View.GONE);
            //刷新当前广告
            if (outer.adapter != null) {
                outer.adapter.setAdvertisement(
                    "AD_BANNER", outer.adapter.getBannerPosition(), pAdvertisement);
            }
        } else {
            // Otherwise the ad's items fill the standalone view at the fragment's adPosition, and
            // the view is shown.
            outer.adView.setAds(pAdvertisement.getItems(), outer.adPosition);
            outer.adView.setVisibility(View.VISIBLE);
        }

    }
}
