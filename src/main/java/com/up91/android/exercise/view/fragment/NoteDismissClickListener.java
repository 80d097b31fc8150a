/*
 * Closes the note dialog after setting its window to the NoteDialogFromBottomAnim style, so the
 * dismissal uses that animation. A dialog without a window is dismissed without that change.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.up91.android.exercise.R;

class NoteDismissClickListener implements View.OnClickListener {
    final NoteFragment fragment;

    NoteDismissClickListener(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getDialog() != null && fragment.getDialog().getWindow() != null) {
            fragment.getDialog().getWindow().setWindowAnimations(R.style.NoteDialogFromBottomAnim);
        }
        fragment.dismiss();
    }
}
