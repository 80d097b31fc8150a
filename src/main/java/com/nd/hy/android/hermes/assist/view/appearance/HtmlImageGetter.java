/*
 * Supplies drawables for image tags when HTML is rendered into a TextView. getDrawable returns an
 * InlineImageDrawable at once, filling it immediately from the shared cache or starting an
 * ImageLoader request whose ImageLoadListener fills it later. After each fill, refreshView sets
 * the view's text again so the new size is laid out, then calls the RefreshListener if one is
 * held. The view and listener are held weakly, so once the view is collected no loads start and no
 * refreshes happen.
 */
package com.nd.hy.android.hermes.assist.view.appearance;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Html图片解析器
 */
public class HtmlImageGetter implements Html.ImageGetter {

    /**
     * 刷新监听，用于外部监听TextView是否已经刷新
     */
    public interface RefreshListener {
        /**
         * 从{@link HtmlImageGetter}中获取到图片后会走刷新的回调
         */
        void onRefresh();
    }

    /**
     * Weak, so pending loads do not keep the view alive.
     */
    final WeakReference<TextView> viewRef;
    /**
     * Passed to InlineImageDrawable.setBitmap; 0 or less means the image keeps its own width.
     */
    final int maxWidth;

    /**
     * Shared by every getter and keyed by URL; it also holds the failure placeholder that
     * ImageLoadListener stores.
     */
    static WeakHashMap<String, Bitmap> imageCache = new WeakHashMap<String, Bitmap>();
    private final WeakReference<RefreshListener> ownerRef;

    public HtmlImageGetter(final TextView textView, final int maxWidth) {
        this.viewRef = new WeakReference<TextView>(textView);
        this.ownerRef = new WeakReference<RefreshListener>(null);
        this.maxWidth = maxWidth;
    }

    /**
     * 刷新视图
     */
    final void refreshView(Drawable drawable) {
        TextView view = viewRef.get();
        if (view != null) {
            // Setting the same text again rebuilds the spans so the changed drawable bounds are
            // measured.
            view.setText(view.getText());
            view.invalidate();
            final RefreshListener owner = ownerRef.get();
            if (owner != null) {
                owner.onRefresh();
            }
        }
    }

    @Override
    public Drawable getDrawable(final String url) {
        final InlineImageDrawable drawable = new InlineImageDrawable();
        final TextView view = viewRef.get();
        if (view == null) {
            // No view left, so no drawable is made and no load starts.
            return null;
        }
        // A cached failure placeholder counts as a hit, so a URL whose load failed keeps showing
        // the failure image instead of loading again.
        final Bitmap cachedBitmap = imageCache.get(url);
        if (cachedBitmap != null) {
            TextView tv = viewRef.get();
            if (tv != null && cachedBitmap != null) {
                drawable.setBitmap(tv.getContext(), cachedBitmap, maxWidth);

                // Bounds come from the drawable's intrinsic size, so the span reserves the space
                // of the scaled image.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                this.refreshView(drawable);
            }
        } else {
            // The listener holds this getter and the drawable, and later fills the very drawable
            // returned below.
            ImageLoader.getInstance().loadImage(url, ImageLoaderHelper.USER_FACE.getOptions(), new ImageLoadListener(this, drawable, url));
        }

        // Until a bitmap is set, this drawable is 0×0 and draws nothing.
        return drawable;
    }
}
