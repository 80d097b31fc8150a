/*
 * Receives the ad-load result for the smart exercise result screen and decides where the ad
 * appears, using the host's package-private fields. When the host's isLastItemVisible reports too
 * little room, the ad goes into the result adapter and the banner is hidden. Otherwise the banner
 * shows it at the host's adPosition.
 */
package com.up91.android.exercise.view.activity;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class SmartExerciseAdListener implements AdvertisementCallback {
    final SmartExerciseEvaluationResultActivity host;

    SmartExerciseAdListener(SmartExerciseEvaluationResultActivity activity) {
        host = activity;
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        if (host.isLastItemVisible()) {
            host.adBanner.setVisibility(View.GONE);
            // With no adapter yet, the ad is dropped and the banner stays hidden.
            if (host.resultAdapter != null) {
                host.resultAdapter.setAdVisible(true);
                host.resultAdapter.setAdvertisement(advertisement);
            }
        } else {
            host.adBanner.setAds(advertisement.getItems(), host.adPosition);
            host.adBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdvertisementEmpty() {
        if (host.adBanner != null) {
            host.adBanner.setVisibility(View.GONE);
        }
    }
}
