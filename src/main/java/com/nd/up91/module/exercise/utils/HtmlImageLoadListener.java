/*
 * Completes one asynchronous image load for HtmlImageGetter. It caches the bitmap under the
 * requested source; then, if the TextView still exists, it fills the placeholder drawable, sizes
 * it and schedules a relayout. Failed loads are not handled here, so their placeholder stays
 * empty.
 */
package com.nd.up91.module.exercise.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HtmlImageLoadListener extends SimpleImageLoadingListener {
    final HtmlImageGetter parent;
    final String url;
    final HtmlImageDrawable drawable;

    HtmlImageLoadListener(HtmlImageGetter parent, String url,
                          HtmlImageDrawable drawable) {
        this.parent = parent;
        this.url = url;
        this.drawable = drawable;

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        Log.d("HtmlImageParser.onLoadingComplete", s);
        // The bitmap is stored even when it is null; a null entry reads as a cache miss, so the
        // next getter call loads it again.
        HtmlImageGetter.imageCache.put(url, bitmap);
        TextView view1 = parent.viewRef.get();
        if (view1 != null) {
            if (bitmap != null) {
                drawable.setImage(view1.getContext(), bitmap, parent.maxWidth);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                parent.scheduleRefresh(drawable);
            }
        }

    }

}
