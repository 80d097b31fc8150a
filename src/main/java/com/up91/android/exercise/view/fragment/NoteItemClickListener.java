package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * Opens the note edit dialog for a tapped note of the current question.
 */
class NoteItemClickListener implements AdapterView.OnItemClickListener {
    final BaseRaceQuestionFragment fragment;

    NoteItemClickListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tap counts only when i falls within myNotes. The note text is then read from
        // noteItems at the same index i.
        if (fragment.myNotes != null && fragment.myNotes.size() > 0 && i < fragment.myNotes.size()) {
            int localUserId = AssistModule.INSTANCE.getUserState().getCourseId();
            // The content, course id, the current question's id and false are passed to the edit
            // dialog.
            NoteEditDialogFragment dialog = NoteEditDialogFragment.newInstance(fragment.noteItems.get(i)
                    .getContent(), localUserId, fragment.currentQuestion.getQuestionId(), false);
            dialog.show(fragment.getActivity().getSupportFragmentManager(), null);
        }
    }
}
