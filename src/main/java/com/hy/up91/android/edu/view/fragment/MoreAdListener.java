/*
 * Advertisement callback for the More screen that hides the banner when no ad is returned, and
 * otherwise shows the ad in the fragment's popup or fills and reveals the banner.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MoreAdListener implements AdvertisementCallback {
    final MoreFragment outer;

    MoreAdListener(MoreFragment outer) {
    this.outer = outer;
    }

    @Override
    public void onAdvertisementEmpty() {
        outer.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // The popup and the banner are exclusive, and when the popup is chosen the banner keeps
        // its current visibility.
        if (outer.shouldShowAdvertisementPopup()) {
            outer.advertisementPopup.show(advertisement);
        } else {
            outer.adView.setAds(advertisement.getItems(), outer.adViewOptions);
            // The fragment itself receives taps that jump to course details.
            outer.adView.setiJump2CourseDetailsListener(outer);
            outer.adView.setVisibility(View.VISIBLE);
        }
    }
}
