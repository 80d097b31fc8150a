package com.up91.android.exercise.view.fragment;

import android.view.View;

class MyNoteQuestionClickListener implements View.OnClickListener {
    final MyNoteQuestionExerciseFragment$1 owner;

    MyNoteQuestionClickListener(MyNoteQuestionExerciseFragment$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The state is reset and the adapter emptied before reloading, so no rows from the old
        // question remain.
        owner.fragment.resetState();
        owner.fragment.adapter.clear();
        owner.fragment.loadQuestion(owner.questionId);
    }
}
