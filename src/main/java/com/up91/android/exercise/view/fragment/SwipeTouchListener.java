package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reads a vertical swipe on the fragment's view to expand or collapse the question group. The
 * start point is stored on the fragment at ACTION_DOWN and compared at ACTION_UP.
 */
class SwipeTouchListener implements View.OnTouchListener {
    final BaseRaceQuestionFragment fragment;

    SwipeTouchListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                fragment.initialX = event.getX();
                fragment.initialY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                fragment.finalX = event.getX();
                fragment.finalY = event.getY();
                // A horizontal move of over 200 pixels is treated as a sideways swipe and does
                // nothing. Example: from (100,500) to (150,300), dx is 50, so it goes on to the
                // vertical test.
                if (Math.abs(fragment.initialX - fragment.finalX) > 200.0f) {
                    return false;
                }
                // In that example, 500 - 300 = 200 > 0, so the finger moved up. Equal Y values do
                // nothing.
                if (fragment.initialY - fragment.finalY > 0) {
                    // 向上滑动
                    fragment.toggleGroup(false);
                    fragment.toggleGroupButtons(true);
                } else if (fragment.initialY - fragment.finalY < 0) {
                    // 向下滑动
                    fragment.toggleGroup(true);
                    fragment.setGroupVisible(false);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        // The event is never consumed, so the view's own touch handling still runs.
        return false;
    }
}
