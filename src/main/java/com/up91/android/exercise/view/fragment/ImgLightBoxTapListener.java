/*
 * Closes the image lightbox fragment when the user taps anywhere on the photo view; the tap
 * coordinates are not used.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImgLightBoxTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImgLightBoxFragment fragment;

    ImgLightBoxTapListener(ImgLightBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.dismiss();
    }
}
