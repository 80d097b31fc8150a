/*
 * Opens the note edit dialog for a tapped note row. It reads the note content by position,
 * combines it with the current course id and question id, and shows a NoteEditDialogFragment on
 * the child fragment manager through DialogUtils.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.Note;

 class BaseQuestionNoteItemListener implements AdapterView.OnItemClickListener {

    final BaseQuestionFragment fragment;

    BaseQuestionNoteItemListener(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Taps are ignored while the user has no notes of their own, and positions past the end of
        // myNotes are dropped.
        if (fragment.myNotes == null || fragment.myNotes.size() <= 0) {
            return;
        }
        if (position >= fragment.myNotes.size()) {
            return;
        }
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        // The dialog is created here, and NoteEditDialogProvider only returns this instance when
        // DialogUtils asks for it.
        final NoteEditDialogFragment noteEditDialog = NoteEditDialogFragment.newInstance(((Note) fragment.displayNotes.get(position)).getContent(), courseId, fragment.question.getQuestionId(), false);
        DialogUtils.show(fragment.getChildFragmentManager(), new NoteEditDialogProvider(this, noteEditDialog), null);
    }
}
