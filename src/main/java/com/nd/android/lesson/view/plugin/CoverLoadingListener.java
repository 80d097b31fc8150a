/*
 * Copies a finished cover download into the entry plugin's header image.
 */
package com.nd.android.lesson.view.plugin;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded course cover into the header's course image.
 */
class CoverLoadingListener extends SimpleImageLoadingListener {

    final CsEntryPlugin plugin;

    CoverLoadingListener(CsEntryPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The header image may not be bound yet, and loading can finish without a bitmap; either
        // case leaves the image unchanged.
        if (plugin.mIvCourse != null && loadedImage != null) {
            plugin.mIvCourse.setImageBitmap(loadedImage);
        }
    }
}
