/*
 * Placeholder drawable handed to Html.fromHtml before its bitmap exists; it draws nothing and
 * measures 0 by 0 until setImage wraps a loaded bitmap. Bitmap pixels are treated as dp. Widths
 * beyond maxWidth are shrunk proportionally, which marks the image as scaled for
 * ClickableImageSpan.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class HtmlImageDrawable extends BitmapDrawable {

    private BitmapDrawable image;
    private boolean scaled;
    private WeakReference<TextView> hostView = new WeakReference<TextView>(null);

    public HtmlImageDrawable(){

    }

    protected Bitmap getSourceBitmap() {
        return image != null
                ? image.getBitmap()
                : null;
    }

    protected void setImage(Context context, Bitmap bitmap, int maxWidth) {
        this.image = new BitmapDrawable(context.getResources(), bitmap);
        int w, h;
        w = DisplayDensity.getInstance(context).dp2px(bitmap.getWidth());
        h = DisplayDensity.getInstance(context).dp2px(bitmap.getHeight());
        if (maxWidth <= 0)
            maxWidth = w;

        if (w > maxWidth) {
            float ratio = (float) maxWidth / (float) w;
            w = maxWidth;
            h = (int) ((float) h * ratio);
            scaled = true;
        }
        // For example, at 320 dpi a 300 x 100 bitmap becomes 600 x 200 px; with maxWidth 300 it
        // shrinks to 300 x 100, and bounds (0,4,300,100) give a 96 px tall image.
        image.setBounds(0, 4, w, h);
    }

    public boolean isScaled() {
        return scaled;
    }

    @Override
    public void draw(Canvas canvas) {
        if (image != null) {
            Bitmap bitmap = image.getBitmap();
            // Missing or recycled bitmaps are skipped rather than drawn.
            if (bitmap != null && !bitmap.isRecycled()) {
                image.draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Adds 8 px to the bounds height, e.g. 96 becomes 104.
        return image == null ? 0 : image.getBounds().height() + 8;
    }

    @Override
    public int getIntrinsicWidth() {
        return image == null ? 0 : image.getBounds().width();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }
}
