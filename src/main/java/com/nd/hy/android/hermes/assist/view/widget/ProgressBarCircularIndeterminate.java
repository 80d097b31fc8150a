/*
 * Draws a spinning, stretching arc without an animator. Each onDraw derives the arc's angle and
 * length from the time elapsed since startTime. While the view and its window are visible, it
 * schedules the next frame 16 ms later. show resets startTime and makes the view visible. hide
 * sets it GONE, which ends the redraw chain. onVisibilityChanged restarts drawing when the view
 * becomes visible again by other means.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形的加载进度条：可见时一段圆弧不停地旋转并伸缩。
 */
public class ProgressBarCircularIndeterminate extends View {

    private static final int DEFAULT_COLOR = 0xFF2196F3;
    /**
     * 转一圈的时间（毫秒）
     */
    private static final long ROUND_MILLIS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private long startTime;

    public ProgressBarCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        startTime = SystemClock.uptimeMillis();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * 显示并开始转动
     */
    public void show() {
        // Restarting the clock makes every show begin with a short arc at the top.
        startTime = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * 停止转动并隐藏
     */
    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40 dp square, but resolveSize lets an exact or smaller size from the parent
        // win.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // The diameter is the smaller content side less one stroke width, so the stroke, which is
        // centred on the arc, stays inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // Returning here also skips scheduling the next frame, so a view too small to draw stops
        // redrawing.
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);

        // The arc turns once per round and its length swings between 30 and 270 degrees.
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float turn = (elapsed % ROUND_MILLIS) / (float) ROUND_MILLIS;
        // swing runs from 0 to 2 over two rounds. The triangle wave below gives a sweep of 30 at
        // 0, 270 at 1 and 30 again at 2. For example, at 1800 ms swing is 1.5 and the sweep is 30
        // + 240 × 0.5 = 150.
        float swing = (elapsed % (2 * ROUND_MILLIS)) / (float) ROUND_MILLIS;
        float sweep = 30 + 240 * (swing < 1 ? swing : 2 - swing);
        // A start angle of -90 puts the arc's start at the top when turn is 0. turn then moves it
        // clockwise one full circle every 1200 ms.
        canvas.drawArc(arcBounds, turn * 360f - 90f, sweep, false, paint);

        // About 60 frames a second, and only while shown, so a hidden view does not keep
        // scheduling redraws.
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
