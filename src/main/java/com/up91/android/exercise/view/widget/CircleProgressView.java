/*
 * Draws a ring centered in the padded area: a full track circle, then an arc that starts at the
 * top and sweeps clockwise in proportion to a 0-100 value. setProgress stores the value and
 * setWarning swaps the arc paint's color, and both then ask for a redraw.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环上按百分比（0-100）画出进度弧；警告状态下进度弧为红色
 */
public class CircleProgressView extends View {

    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFF2196F3;
    private static final int WARNING_COLOR = 0xFFE53935;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private boolean warning;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels in screen pixels, shared by both paints; at density 2
        // the ring is 8 px thick.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 150 draws a full ring and -5 draws no arc.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
        progressPaint.setColor(warning ? WARNING_COLOR : PROGRESS_COLOR);
        invalidate();
    }

    public boolean isWarning() {
        return warning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is pulled in by half the stroke width, because the stroke is centered on
        // the path and would otherwise be cut by the view edges.
        float half = trackPaint.getStrokeWidth() / 2f;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // Example: 200 by 100 with no padding gives size 100, left 50 and top 0, a circle centered
        // horizontally.
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        if (progress > 0) {
            // -90 degrees is twelve o'clock, so progress 25 sweeps 90 degrees to three o'clock.
            canvas.drawArc(bounds, -90, 360f * progress / 100f, false, progressPaint);
        }
    }
}
