/*
 * Returning true consumes every touch on the view this listener is set on, so the view never
 * handles the touch itself.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class NoteEditTouchBlocker implements View.OnTouchListener {
    final NoteEditDialogFragment dialog;

    NoteEditTouchBlocker(NoteEditDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
