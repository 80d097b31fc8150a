package com.up91.android.exercise.view.fragment;

import android.view.View;

import uk.co.senab.photoview.b_2;

class ImgLightBoxTapListener implements b_2.e {
    final ImgLightBoxFragment fragment;

    ImgLightBoxTapListener(ImgLightBoxFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any tap closes the light box; the tap coordinates are ignored.
     */
    @Override
    public void a(View view, float x, float y) {
        fragment.dismiss();
    }
}
