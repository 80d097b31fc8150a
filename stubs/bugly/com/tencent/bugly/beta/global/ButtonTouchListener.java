/*
 * Stand-in for Bugly's button touch listener (its upgrade library for this support-library build is
 * not served): the button shows one background while pressed and the other otherwise; the touch
 * still goes on to its click.
 */
package com.tencent.bugly.beta.global;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ButtonTouchListener implements View.OnTouchListener {

    private final Drawable pressed;
    private final Drawable normal;

    /**
     * kind 1: a background button, the only kind this stand-in serves.
     */
    public ButtonTouchListener(int kind, Drawable pressed, Drawable normal) {
        this.pressed = pressed;
        this.normal = normal;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundDrawable(pressed);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundDrawable(normal);
        }
        return false;
    }
}
