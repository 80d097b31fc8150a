/*
 * Dismisses the note edit dialog on click; unlike the done button, it does not call submitNote.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteEditConfirmClickListener implements View.OnClickListener {
    final NoteEditDialogFragment dialog;

    NoteEditConfirmClickListener(NoteEditDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
