package com.nd.hy.android.hermes.assist.callback;

import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Told whether an advertisement has something to show.
 */
public interface AdvertisementCallback {

    void onAdvertisementLoaded(Advertisement advertisement);

    void onAdvertisementEmpty();
}
