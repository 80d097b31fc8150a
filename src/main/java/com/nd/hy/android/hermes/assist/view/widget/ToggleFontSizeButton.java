/*
 * Draws four stops on a horizontal line, with a thumb on the selected one, and lets touch select a
 * stop. stateX maps an index to its x position and stateAt finds the index nearest a touch, so
 * drawing and hit-testing share one geometry. Touch goes through setCurrentStateByUser, which
 * redraws and notifies the listener only when the index really changes. setCurrentState is meant
 * for code and never notifies.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.listener.OnIndexChangedListener;

/**
 * 字号切换按钮：一条横线上的四个档位，从左到右依次为小、标准、大、特大。
 * 点击或拖动到某一档位即选中它，选中的档位变化时通知监听器。
 */
public class ToggleFontSizeButton extends View {

    private static final int STATE_COUNT = 4;
    private static final int LINE_COLOR = 0xFFBDBDBD;
    private static final int THUMB_COLOR = 0xFF2196F3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /**
     * Index from 0 to 3; it starts at 1, the second stop.
     */
    private int currentState = 1;
    private OnIndexChangedListener mOnFontSizeChangeListener;

    public ToggleFontSizeButton(Context context) {
        this(context, null);
    }

    public ToggleFontSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(THUMB_COLOR);
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * 设置当前档位，不通知监听器
     */
    public void setCurrentState(int state) {
        // Indices out of range are ignored and the current stop stays.
        if (state < 0 || state >= STATE_COUNT) {
            return;
        }
        currentState = state;
        invalidate();
    }

    public void setmOnFontSizeChangeListener(OnIndexChangedListener listener) {
        mOnFontSizeChangeListener = listener;
    }

    private float stateX(int state) {
        float start = getPaddingLeft() + 12 * density;
        float end = getWidth() - getPaddingRight() - 12 * density;
        // Stops are spread evenly between 12 dp insets. At density 1, with no padding and a width
        // of 240 px, they fall at 12, 84, 156 and 228 px.
        return start + (end - start) * state / (STATE_COUNT - 1);
    }

    private int stateAt(float x) {
        int nearest = 0;
        for (int i = 1; i < STATE_COUNT; i++) {
            // Strict less-than keeps the lower index when a touch lies exactly between two stops.
            // Touches beyond the line's ends pick the end stops.
            if (Math.abs(stateX(i) - x) < Math.abs(stateX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (240 * density);
        int height = (int) (48 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(stateX(0), y, stateX(STATE_COUNT - 1), y, linePaint);
        for (int i = 0; i < STATE_COUNT; i++) {
            canvas.drawCircle(stateX(i), y, 4 * density, linePaint);
        }
        canvas.drawCircle(stateX(currentState), y, 10 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on DOWN means the rest of that gesture is not delivered here.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                setCurrentStateByUser(stateAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setCurrentStateByUser(stateAt(event.getX()));
                // Reports the finished gesture as a click to click listeners and accessibility
                // services.
                performClick();
                return true;
            default:
                // Other actions, such as CANCEL, are consumed and keep whatever stop the drag last
                // reached.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setCurrentStateByUser(int state) {
        // Moving within one stop's area fires no repeated notifications.
        if (state == currentState) {
            return;
        }
        currentState = state;
        invalidate();
        if (mOnFontSizeChangeListener != null) {
            mOnFontSizeChangeListener.onIndexChanged(state);
        }
    }
}
