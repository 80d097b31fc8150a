/*
 * Action that fetches the result screens' ad deal from AdvertisementApi.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.AdvertisementApi;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

/**
 * Loads the third-party ad of the result screens.
 */
public class AdResDealAction implements Action<AdResDealResult> {

    @Override
    public AdResDealResult execute() throws Exception {
        // Any exception from the API call passes up to whoever runs this action.
        return AdvertisementApi.getAdResDeal();
    }
}
