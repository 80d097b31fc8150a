/*
 * Decides whether a touch sequence on the race pager was a left swipe. It stores downX, upX and
 * isSwipeLeft on the fragment, and RacePageChangeListener reads isSwipeLeft.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class RaceSwipeTouchListener implements View.OnTouchListener {

    final BaseRaceExerciseFragment fragment;

    RaceSwipeTouchListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.isSwipeLeft = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.downX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN was not seen, downX is still -1 from the last lift, so the first
                // move supplies the start point.
                if (fragment.downX <= 0.0) {
                    fragment.downX = event.getX();
                }
                break;

            case MotionEvent.ACTION_UP:
                fragment.upX = event.getX();
                // Leftward travel over 100 pixels counts as a left swipe; for example, down at 420
                // and up at 300 gives 120.
                if (fragment.downX - fragment.upX > 100) {
                    fragment.isSwipeLeft = true;
                }
                fragment.downX = -1;
                break;
        }
        return false;
    }
}
