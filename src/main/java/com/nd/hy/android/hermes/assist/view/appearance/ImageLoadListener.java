/*
 * Handles ImageLoader callbacks for one image in HtmlImageGetter. Start shows a loading bitmap,
 * success shows the loaded bitmap and failure the failure bitmap. Each time the bitmap is sized
 * with setBitmap, the bounds are set and the owner's view is refreshed. Success and failure
 * results go into the getter's shared cache, and success also posts UPDATE_QUESTION_ICON on the
 * EventBus.
 */
package com.nd.hy.android.hermes.assist.view.appearance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.up91.p17.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片下载监听 <br/>
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    /**
     * Held strongly; the TextView is reached only through the owner's weak reference.
     */
    final HtmlImageGetter owner;
    final InlineImageDrawable drawable;
    final String imageUrl;

    ImageLoadListener(HtmlImageGetter owner,
                      InlineImageDrawable drawable,
                      String imageUrl) {
        this.owner = owner;
        this.drawable = drawable;
        this.imageUrl = imageUrl;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        // When the view is gone, the placeholder is skipped.
        TextView tv = owner.viewRef.get();
        if (tv != null) {
            // 正在加载默认的图片
            Bitmap bitmap = BitmapFactory.decodeResource(tv.getResources(), R.drawable.exercise_image_load_begin);
            // The placeholder is not cached, so a later getDrawable call loads the image for its
            // own drawable while this load runs.
            drawable.setBitmap(tv.getContext(), bitmap, owner.maxWidth);
            // Bounds must follow every setBitmap, since the span size is taken from them.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            owner.refreshView(drawable);
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        super.onLoadingComplete(imageUri, view, loadedImage);

        Log.d("HtmlImageParser", imageUri);
        // This is keyed by the URI the loader reports, while the failure placeholder uses
        // imageUrl. It is stored even when the view is gone.
        HtmlImageGetter.imageCache.put(imageUri, loadedImage);

        TextView tv = owner.viewRef.get();
        // A null loadedImage is stored as a null value, which getDrawable treats as a miss.
        if (tv != null && loadedImage != null) {
            drawable.setBitmap(tv.getContext(), loadedImage, owner.maxWidth);

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            owner.refreshView(drawable);

            // Posted only when the view still exists and the image was shown.
            EventBus.post("UPDATE_QUESTION_ICON");
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // 加载失败时显示的图片
        TextView tv = owner.viewRef.get();
        if (tv != null) {
            // The failure bitmap is decoded again on each failure.
            Bitmap bitmap = BitmapFactory.decodeResource(tv.getResources(), R.drawable.exercise_image_load_fail);
            HtmlImageGetter.imageCache.put(imageUrl, bitmap);
            drawable.setBitmap(tv.getContext(), bitmap, owner.maxWidth);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            owner.refreshView(drawable);
        }
    }
}
