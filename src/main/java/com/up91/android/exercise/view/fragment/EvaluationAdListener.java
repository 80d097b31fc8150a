/*
 * Places a loaded advertisement for the evaluation analysis fragment. It goes in the banner view,
 * or, when the banner would be covered, in the fragment's adapter as its last item. An empty
 * result hides the banner view.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class EvaluationAdListener implements AdvertisementCallback {
    final EvaluationAnalysysFragment owner;

    EvaluationAdListener(EvaluationAnalysysFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdvertisementEmpty() {
        // adBannerView may be null, and then nothing is hidden.
        if (null != owner.adBannerView)
            owner.adBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // When the banner would be covered, the ad goes to the end of the statistics list instead,
        // if the list has its adapter.
        if (owner.isBannerCovered()) {
            owner.bannerLayout.setVisibility(View.GONE);
            owner.adBannerView.setVisibility(View.GONE);
            if (null != owner.adapter)
                owner.adapter.addAdvertisement("AD_BANNER", owner.adapter.getItemCount(), advertisement);
        } else {
            // bannerLayout is also made visible, which undoes a hide left by an earlier covered
            // load.
            owner.bannerLayout.setVisibility(View.VISIBLE);
            owner.adBannerView.setAds(advertisement.getItems(), owner.adPosition);
            owner.adBannerView.setVisibility(View.VISIBLE);
        }
    }
}
