/*
 * An Rx action that receives the drawer's advertisement and attaches a LeftDrawerBannerListener
 * built around this callback. A null advertisement is ignored and the banner stays as it was.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.model.Advertisement;

import rx.functions.Action1;

/**
 * Takes the drawer's advertisement to its banner.
 */
class LeftDrawerBannerCallback implements Action1<Advertisement> {

    final LeftDrawerFragment leftDrawerFragment;

    LeftDrawerBannerCallback(LeftDrawerFragment leftDrawerFragment) {
        this.leftDrawerFragment = leftDrawerFragment;
    }

    @Override
    public void call(Advertisement advertisement) {
        if (advertisement != null) {
            advertisement.setiLoadAdListener(new LeftDrawerBannerListener(this));
        }
    }
}
