/*
 * A floating overlay that can be dragged, showing a microphone image that cycles through speaking
 * frames and an elapsed-time label. The constructor inflates the layout, binds the two views and
 * starts FloatTickRunner, which then reposts itself on handler. Touch events move the view by
 * rewriting the x and y of the WindowManager.LayoutParams passed in and pushing them through
 * windowManager.updateViewLayout. The view must therefore already be added to that window manager
 * with those same params.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;

/**
 * 录音浮动控件
 */
public class FloatMicView extends RelativeLayout {
    Handler handler = new Handler();
    /**
     * The ticker holds this view and reposts itself every 200 ms through handler. It is started in
     * the constructor and removed when the view leaves its window.
     */
    Runnable ticker = new FloatTickRunner(this);

    /**
     * Frames for the mic image. The ticker indexes this array modulo its length, so frames can be
     * added or removed without touching the ticker.
     */
    int[] speakingBgIds = new int[]{
            R.drawable.bg_speaking_0,
            R.drawable.bg_speaking_1,
            R.drawable.bg_speaking_2,
            R.drawable.bg_speaking_3,
            R.drawable.bg_speaking_4,
            R.drawable.bg_speaking_5,
    };
    ImageView micImage;
    TextView openedTimeText;

    private WindowManager.LayoutParams layoutParams;
    /**
     * Field initializers run after super(context), so getContext() already returns a context here.
     */
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private float touchOffsetX;
    private float touchOffsetY;


    private float downRawX;
    private float downRawY;

    private float rawX;
    private float rawY;

    public FloatMicView(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_float_view, this, true);
        micImage = (ImageView) findViewById(R.id.iv_mic);
        openedTimeText = (TextView) findViewById(R.id.tv_mic_opened_time);
        this.layoutParams = layoutParams;
        // This call must stay after micImage and openedTimeText are assigned, because the first
        // run sets both at once.
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }


    private void updatePosition() {
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(FloatMicView.this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Rect statusBarRect = new Rect();
        getWindowVisibleDisplayFrame(statusBarRect);
        int statusBarHeight = statusBarRect.top;

        rawX = event.getRawX();
        // Subtracting the top of the visible display frame moves the raw Y into the same space as
        // layoutParams.y.
        rawY = event.getRawY() - statusBarHeight;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offsets are the touch point inside the view, so later moves keep that point
                // under the finger. For example, a touch at (20,30) and an adjusted raw point of
                // (300,440) place the view at (280,410).
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                downRawX = rawX;
                downRawY = rawY;

                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                break;
        }
        // Returning true for every event keeps the gesture delivered here, so MOVE and UP events
        // keep arriving.
        return true;
    }


}
