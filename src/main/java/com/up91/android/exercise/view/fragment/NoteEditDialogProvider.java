/*
 * Adapts an already built NoteEditDialogFragment to DialogUtils.DialogBuilder. build returns that
 * same instance on each call, so DialogUtils shows exactly the dialog the caller created.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class NoteEditDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final NoteEditDialogFragment dialog;

    NoteEditDialogProvider(BaseQuestionNoteItemListener owner, NoteEditDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public DialogFragment build() {
        return dialog;
    }
}
