package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Either shows the advertisement as a popup or fills the inline view, never both.
 */
class MoreAdListener implements AdvertisementCallback {
    final MoreFragment$1 outer;

    MoreAdListener(MoreFragment$1 outer) {
    this.outer = outer;
    }

    @Override
    public void onAdvertisementEmpty() {
        // With no advertisement the inline view is hidden so it takes no space.
        outer.this$0.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdvertisementLoaded(Advertisement advertisement) {
        // Takes the popup path, so the inline view's items, listener and visibility stay
        // unchanged.
        if (outer.this$0.shouldShowAdvertisementPopup()) {
            outer.this$0.advertisementPopup.show(advertisement);
        } else {
            outer.this$0.adView.setAdvertisementItems(advertisement.getItems(), outer.this$0.adViewOptions);
            outer.this$0.adView.setiJump2CourseDetailsListener(outer.this$0);
            // Made visible only after items and click listener are in place.
            outer.this$0.adView.setVisibility(View.VISIBLE);
        }
    }
}
