package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Either shows the advertisement as a popup or fills the inline banner, never both.
 */
class MyAdListener implements AdvertisementCallback {
    final MyFragment$2 outer;

    MyAdListener(MyFragment$2 outer) {
    this.outer = outer;
    }

    @Override
    public void onAdvertisementEmpty() {
        // With no advertisement the banner is hidden so it takes no space.
        outer.this$0.adBanner.setVisibility(View.GONE);
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // Takes the popup path, so the banner's items, listener and visibility stay unchanged.
        if (outer.this$0.shouldShowAdvertisementPopup()) {
            outer.this$0.advertisementPopup.show(advertisement);
        } else {
            outer.this$0.adBanner.setAdvertisementItems(advertisement.getItems(), outer.this$0.adBannerOptions);
            outer.this$0.adBanner.setiJump2CourseDetailsListener(outer.this$0);
            // Made visible only after items and click listener are in place.
            outer.this$0.adBanner.setVisibility(View.VISIBLE);
        }
    }
}
