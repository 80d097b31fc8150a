package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Told which advertisement of a banner was tapped, and the banner's source type (its slot).
 */
public interface IAdClickListener {

    void onAdClick(Advertisement.AdvertisementItem item, int sourceType);
}
