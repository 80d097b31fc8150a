/*
 * Turns vertical swipes on the question view into showing or hiding the group content. ACTION_DOWN
 * records the start point, and ACTION_UP compares it with the end point.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class QuestionSwipeTouchListener implements View.OnTouchListener {

    final BaseQuestionFragment fragment;

    QuestionSwipeTouchListener(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.x1 = event.getX();
                fragment.y1 = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                fragment.x2 = event.getX();
                fragment.y2 = event.getY();
                // Gestures with more than 200 pixels of horizontal travel are ignored; for
                // example, x moving from 500 to 250 changes nothing.
                if (Math.abs(fragment.x1 - fragment.x2) > 200) {
                    break;
                }

                // An upward swipe (y1 larger than y2) collapses the group and a downward one
                // expands it; with no vertical change, nothing happens.
                if (fragment.y1 - fragment.y2 > 0) { // 上滑
                    fragment.toggleGroup(false);
                    fragment.setGroupButtonsVisible(true);
                } else if (fragment.y1 - fragment.y2 < 0) { // 下滑
                    fragment.toggleGroup(true);
                    fragment.setGroupVisible(false);
                }
                break;
        }
        return false;
    }
}
