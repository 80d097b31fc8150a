/*
 * Supplies image drawables to Html.fromHtml. Each call returns an empty HtmlImageDrawable at once
 * and fills it from a static cache shared by all getters, or on a miss through Universal Image
 * Loader and HtmlImageLoadListener. Once it is filled, a RefreshTask posted 200 ms later makes the
 * TextView lay its text out again, because the spans were measured while the drawable was still
 * empty.
 */
package com.nd.up91.module.exercise.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.ViewParent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HtmlImageGetter implements Html.ImageGetter {
    /**
     * Held weakly so pending loads do not keep a discarded TextView alive; every use checks for
     * null.
     */
    final WeakReference<TextView> viewRef;
    final int maxWidth;

    /**
     * Keyed by the image source string and filled by HtmlImageLoadListener.
     */
    static Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

    public HtmlImageGetter(TextView view, int maxWidth) {
        viewRef = new WeakReference<TextView>(view);
        this.maxWidth = maxWidth;
    }

    final void scheduleRefresh(Drawable drawable) {
        TextView view = viewRef.get();
        if (view != null) {
            view.postDelayed(new RefreshTask(this), 200);
        }
    }

    final void refreshView() {
        TextView view = viewRef.get();
        if (view != null) {
            view.invalidate();
            // trick#1 to make the text layout call
            // refresh the image items
            if (Build.VERSION.SDK_INT >= 14) {
                view.setMaxHeight(99999);
            } else {
                view.setEllipsize(null);
            }

            // trick#2 force requestLayout
            ViewParent parent = view.getParent();
            if (parent != null)
                parent.requestLayout();

            // trick#3 invalidate view
            view.invalidate();
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        HtmlImageDrawable drawable = new HtmlImageDrawable();
        // With the view gone, null is returned and nothing is loaded.
        if (viewRef.get() == null) {
            // the view has gone
            return null;
        }
        Bitmap cachedBitmap = imageCache.get(source);
        if (cachedBitmap != null) {
            TextView view = viewRef.get();
            if (view != null) {
                if (cachedBitmap != null) {
                    drawable.setImage(view.getContext(), cachedBitmap, maxWidth);
                    // ImageSpan takes its size from the drawable's bounds, so they are set to the
                    // intrinsic size before the refresh.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    scheduleRefresh(drawable);
                }
            }
        }
        else {
            ImageLoader
                    .getInstance()
                    .loadImage(source, new HtmlImageLoadListener(this, source, drawable));
        }
        return drawable;
    }
}
