package com.up91.android.exercise.view.activity;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class EvaluationResultAdListener implements AdLoadListener {
    final EvaluationResultActivity host;

    EvaluationResultAdListener(EvaluationResultActivity activity) {
        host = activity;
    }

    @Override
    public void onAdLoaded(Advertisement advertisement) {
        host.adBanner.setAds(advertisement.getItems(), host.adPosition);
        host.adBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFail() {
        host.adBanner.setVisibility(View.GONE);
    }
}
