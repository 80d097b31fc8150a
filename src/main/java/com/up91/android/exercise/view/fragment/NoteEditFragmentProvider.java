/*
 * Hands DialogUtils a NoteEditDialogFragment that was made elsewhere. build returns the stored
 * instance on every call, so any arguments the caller set on it are kept.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class NoteEditFragmentProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final NoteEditDialogFragment noteEditDialog;

    NoteEditFragmentProvider(BaseQuestionFragment fragment, NoteEditDialogFragment noteEditDialog) {
        this.noteEditDialog = noteEditDialog;
    }

    @Override
    public DialogFragment build() {
        return noteEditDialog;
    }
}
