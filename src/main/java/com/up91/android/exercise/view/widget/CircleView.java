/*
 * Fills a circle whose diameter is the smaller side of the padded area, centered in it, in the
 * color given to setColor.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆点。颜色可以是 ARGB 颜色值，也可以是错题掌握程度的颜色代号：1 红、2 黄、3 绿、4 未达到（灰）
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFBDBDBD);
    }

    public void setColor(int color) {
        // Codes 1 to 4 are replaced by fixed colors, 4 being the same grey as the starting paint.
        // Any other int is used as an ARGB value as it is, so the ARGB values 1 to 4 cannot be
        // drawn directly.
        switch (color) {
            case 1:
                color = 0xFFE53935;
                break;
            case 2:
                color = 0xFFFDD835;
                break;
            case 3:
                color = 0xFF43A047;
                break;
            case 4:
                color = 0xFFBDBDBD;
                break;
            default:
                break;
        }
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 60 by 40 padded area gives radius 20.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, paint);
    }
}
