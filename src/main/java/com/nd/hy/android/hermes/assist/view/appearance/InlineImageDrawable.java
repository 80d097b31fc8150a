/*
 * Wraps an inner BitmapDrawable so an image can sit inline in text. setBitmap swaps the inner
 * drawable and sizes it to fit maxWidth, the intrinsic size is derived from the inner bounds, and
 * draw paints a half-transparent white rectangle behind the bitmap.
 */
package com.nd.hy.android.hermes.assist.view.appearance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.DpUtils;

import java.lang.ref.WeakReference;

/**
 * 内联图片
 */
public class InlineImageDrawable extends BitmapDrawable {

    private WeakReference<TextView> textViewRef = new WeakReference<TextView>(null);

    private Paint backgroundPaint = new Paint();

    private BitmapDrawable bitmapDrawable;
    private boolean wasScaled;

    public InlineImageDrawable() {
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAlpha(/* 50% */0x7f);
    }

    /**
     * Null until setBitmap has run.
     */
    public Bitmap getImageBitmap() {
        return bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
    }

    protected void setBitmap(Context context, Bitmap bitmap, int maxWidth) {
        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);

        // The bitmap's pixel size is treated as dp, e.g. a 100 px wide bitmap at density 2 becomes
        // 200 px.
        int iw = DpUtils.dpToPx(context, bitmap.getWidth());
        int ih = DpUtils.dpToPx(context, bitmap.getHeight());
        if (maxWidth <= 0) {
            maxWidth = iw;
        }
        // Example: iw 800, maxWidth 400 gives scale 0.5, so ih 600 becomes 300, truncated to int.
        if (iw > maxWidth) {
            float scale = (float) maxWidth / (float) iw;
            ih *= scale;
            wasScaled = true;
        } else {
            // A narrower image keeps its own width, reusing maxWidth as the width to apply.
            maxWidth = iw;
        }
        // The top edge sits 4 px down, so for ih 300 the bounds are 296 high and
        // getIntrinsicHeight reports 304.
        bitmapDrawable.setBounds(0, /* 上下各预留 */2 * 2, maxWidth, ih);
    }

    public boolean isInline() {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // A recycled bitmap is skipped, so nothing is drawn at all.
            if (bitmap != null && !bitmap.isRecycled()) {
                // The background fills the whole intrinsic area, including the padding above and
                // below the bitmap.
                canvas.drawRect(new RectF(0, 0, getIntrinsicWidth(), getIntrinsicHeight()), backgroundPaint);
                bitmapDrawable.draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // The inner height plus 8 px (4 * 2), or 0 before any bitmap is set.
        return bitmapDrawable == null ? 0 : bitmapDrawable.getBounds().height() + 4 /* 上下各预留 */
                * 2;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapDrawable == null ? 0 : bitmapDrawable.getBounds().width();
    }


    @Override
    protected boolean onStateChange(int[] states) {
        return super.onStateChange(states);
    }

}
