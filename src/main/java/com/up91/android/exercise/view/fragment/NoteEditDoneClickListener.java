/*
 * Calls submitNote on the note edit dialog when clicked; this listener does not dismiss the
 * dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteEditDoneClickListener implements View.OnClickListener {
    final NoteEditDialogFragment dialog;

    NoteEditDoneClickListener(NoteEditDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitNote();
    }
}
