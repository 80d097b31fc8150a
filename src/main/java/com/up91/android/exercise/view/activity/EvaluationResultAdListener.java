/*
 * Relays advertisement callbacks to an EvaluationResultActivity: loaded items fill its banner at
 * the host's adIndex and show it, and an empty result hides the banner.
 */
package com.up91.android.exercise.view.activity;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class EvaluationResultAdListener implements AdvertisementCallback {
    final EvaluationResultActivity host;

    EvaluationResultAdListener(EvaluationResultActivity activity) {
        host = activity;
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // Reads the host's fields directly, so bannerAd must already be bound when a load callback
        // arrives.
        host.bannerAd.setAds(advertisement.getItems(), host.adIndex);
        host.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdvertisementEmpty() {
        host.bannerAd.setVisibility(View.GONE);
    }
}
