/*
 * Detects a left swipe on the fragment's pager. On finger lift it records the x position and
 * compares it with the down x that the pager itself recorded.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class BaseExerciseSwipeTouchListener implements View.OnTouchListener {

    final BaseExerciseFragment fragment;

    BaseExerciseSwipeTouchListener(BaseExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The flag is reset on every event, so it stays true only after an ACTION_UP with more
        // than 100 pixels of leftward travel; for example, down at 400 and up at 250 gives 150.
        fragment.isSwipeLeft = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                fragment.upX = event.getX();
                if (fragment.viewPager.getDownX() - fragment.upX > 100) {
                    fragment.isSwipeLeft = true;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles the touch.
        return false;
    }
}
