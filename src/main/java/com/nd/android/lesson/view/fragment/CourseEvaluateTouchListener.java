package com.nd.android.lesson.view.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the review panel stay in it (they don't reach the outside area that closes the
 * dialog) and put the cursor in the text.
 */
class CourseEvaluateTouchListener implements View.OnTouchListener {
    final CommentEditDialogFragment fragment;

    CourseEvaluateTouchListener(CommentEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.inputEditText.requestFocus();
        return true;
    }
}
