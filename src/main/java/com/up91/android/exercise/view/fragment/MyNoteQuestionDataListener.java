package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.listener.NoteListListener;

import java.util.List;

class MyNoteQuestionDataListener implements NoteListListener {
    final MyNoteQuestionExerciseFragment fragment;

    MyNoteQuestionDataListener(MyNoteQuestionExerciseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * First loads and later updates are both handled by applyNotes, so both take the same path.
     */
    @Override
    public void onLoaded(List<String> data) {
        fragment.applyNotes(data);
    }

    @Override
    public void onUpdated(List<String> data) {
        fragment.applyNotes(data);
    }
}
