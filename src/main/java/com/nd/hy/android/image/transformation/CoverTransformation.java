package com.nd.hy.android.image.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs a cover picture (the document's cover behind its loading screen): the picture is shrunk
 * by {@code radius} and drawn back at full size.
 */
public class CoverTransformation extends BitmapTransformation {

    private final int radius;

    public CoverTransformation(Context context, int radius) {
        super(context);
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / radius);
        int height = Math.max(1, toTransform.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        if (small != blurred && small != toTransform) {
            small.recycle();
        }
        return blurred;
    }

    @Override
    public String getId() {
        return "CoverTransformation(radius=" + radius + ")";
    }
}
