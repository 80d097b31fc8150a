/*
 * Starts adding a note to the current question. A user in the unregistered state gets the register
 * dialog, and any other user gets an empty note editor.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;

class NoteAddClickListener implements View.OnClickListener {
    final NoteFragment fragment;

    NoteAddClickListener(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 发笔记
        if (null != fragment.myNotes && fragment.myNotes.size() > 0) {
            // hasMore becomes true only when the fragment has no notes yet, whether the list is
            // null or empty. The value is passed on to the editor.
            fragment.hasMore = false;
        } else {
            fragment.hasMore = true;
        }
        if (AssistModule.INSTANCE.isNoneRegisterState()) {
            if (fragment.getDialog() != null && fragment.getDialog().getWindow() != null) {
                // Window animations of the note dialog are switched off before the register dialog
                // opens.
                fragment.getDialog().getWindow().setWindowAnimations(0);
            }
            NetworkChecker.showRegisterDialog(fragment.getChildFragmentManager());
        } else {
            // The editor opens in the activity's fragment manager, starting with empty text.
            NoteEditDialogFragment.newInstance("", fragment.courseId, fragment.questionId, fragment.hasMore)
                    .show(fragment.getActivity().getSupportFragmentManager(), null);
        }
    }
}
