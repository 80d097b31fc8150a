/*
 * Detects a leftward swipe on a view of the clean-error dialog. It records the x where a gesture
 * starts and compares it on release, leaving the result in dialog.isSwiping.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class CleanErrorSwipeListener implements View.OnTouchListener {
    final CleanErrorQuestionDialog dialog;

    CleanErrorSwipeListener(CleanErrorQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // isSwiping is cleared on every event, so it reads true only right after the ACTION_UP
        // that ends a swipe.
        dialog.isSwiping = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dialog.touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at x=300 and up at x=150 is a 150px drag to the left, which counts
                // as a swipe.
                dialog.touchStartX = event.getX();
                // a leftward drag of more than 100px counts as a swipe
                if (dialog.touchDownX - dialog.touchStartX > 100) {
                    dialog.isSwiping = true;
                }

                // -1 marks that no gesture is in progress, so the next MOVE takes its x as the
                // start if a DOWN was missed.
                dialog.touchDownX = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dialog.touchDownX <= 0)
                    dialog.touchDownX = event.getX();
                break;
            default:
                break;
        }
        // Returning false lets the view still handle the touch.
        return false;
    }
}
