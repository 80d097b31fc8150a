package com.up91.android.exercise.view.fragment;

import android.view.View;

class MyNoteQuestionAltClickListener implements View.OnClickListener {
    final MyNoteQuestionExerciseFragment$1 owner;

    MyNoteQuestionAltClickListener(MyNoteQuestionExerciseFragment$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Same reset-then-reload order as MyNoteQuestionClickListener, so stale rows are not kept.
        owner.fragment.resetState();
        owner.fragment.adapter.clear();
        owner.fragment.loadQuestion(owner.questionId);
    }
}
