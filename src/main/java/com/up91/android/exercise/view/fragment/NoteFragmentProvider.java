/*
 * Wraps a NoteFragment created by QuestionActionClickListener so DialogUtils can show it. build
 * returns the stored instance each time rather than making a new one.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class NoteFragmentProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final NoteFragment noteFragment;

    NoteFragmentProvider(QuestionActionClickListener owner, NoteFragment noteFragment) {
        this.noteFragment = noteFragment;
    }

    @Override
    public DialogFragment build() {
        return noteFragment;
    }
}
