/*
 * Receives the outcome of a question advertisement load and stores it in the static
 * BaseExerciseFragment.questionAdvertisement, or null when there is no ad. It then posts
 * UPDATE_QUESTION_AD on the event bus so subscribers can react.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class BaseExerciseAdCallback implements AdvertisementCallback {

    final BaseExerciseFragment host;

    BaseExerciseAdCallback(BaseExerciseFragment host) {
        this.host = host;
    }

    @Override
    public void onAdvertisementEmpty() {
        // Clearing to null keeps a previously loaded ad from being shown again.
        BaseExerciseFragment.questionAdvertisement = null;
        EventBus.post("UPDATE_QUESTION_AD");
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // The field is assigned before posting, so subscribers read the new ad.
        BaseExerciseFragment.questionAdvertisement = advertisement;
        EventBus.post("UPDATE_QUESTION_AD");
    }
}
