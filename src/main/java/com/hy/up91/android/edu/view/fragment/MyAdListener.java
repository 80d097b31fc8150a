/*
 * Advertisement callback for the My screen that hides the banner when no ad comes back, and
 * otherwise shows the popup or fills and reveals the banner.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MyAdListener implements AdvertisementCallback {
    final MyFragment outer;

    MyAdListener(MyFragment outer) {
    this.outer = outer;
    }

    @Override
    public void onAdvertisementEmpty() {
        outer.adBanner.setVisibility(View.GONE);
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // The popup and the banner are exclusive, and when the popup is chosen the banner keeps
        // its visibility.
        if (outer.shouldShowAdvertisementPopup()) {
            outer.advertisementPopup.show(advertisement);
        } else {
            outer.adBanner.setAds(advertisement.getItems(), outer.adBannerOptions);
            // The fragment itself handles taps that jump to course details.
            outer.adBanner.setiJump2CourseDetailsListener(outer);
            outer.adBanner.setVisibility(View.VISIBLE);
        }
    }
}
