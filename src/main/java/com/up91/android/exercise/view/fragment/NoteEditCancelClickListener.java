/*
 * Dismisses the note edit dialog on click without calling submitNote.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteEditCancelClickListener implements View.OnClickListener {
    final NoteEditDialogFragment dialog;

    NoteEditCancelClickListener(NoteEditDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
