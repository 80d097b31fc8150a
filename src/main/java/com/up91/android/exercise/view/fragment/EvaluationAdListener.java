package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class EvaluationAdListener implements AdvertisementCallback {
    final EvaluationAnalysysFragment$2 owner;

    EvaluationAdListener(EvaluationAnalysysFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdvertisementEmpty() {
        // adView may be null when the ad fails, so it is checked before hiding.
        if (null != owner.fragment.adView)
            owner.fragment.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // A hidden ad is still reported to adStatistics when that exists, even though nothing is
        // displayed.
        if (owner.fragment.isAdHidden()) {
            owner.fragment.adContainer.setVisibility(View.GONE);
            owner.fragment.adView.setVisibility(View.GONE);
            if (null != owner.fragment.adStatistics)
                owner.fragment.adStatistics.report("AD_BANNER", owner.fragment.adStatistics.getSource(), advertisement);
        } else {
            // The container is made visible before the items are bound so the ad has space to lay
            // out.
            owner.fragment.adContainer.setVisibility(View.VISIBLE);
            owner.fragment.adView.showItems(advertisement.getItems(), owner.fragment.adPosition);
            owner.fragment.adView.setVisibility(View.VISIBLE);
        }
    }
}
