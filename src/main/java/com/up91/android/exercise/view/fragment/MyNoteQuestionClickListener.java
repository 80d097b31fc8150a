package com.up91.android.exercise.view.fragment;

import android.view.View;

class MyNoteQuestionClickListener implements View.OnClickListener {
    final MyNoteQuestionExerciseFragment fragment;
    final int questionId;

    MyNoteQuestionClickListener(MyNoteQuestionExerciseFragment fragment, int questionId) {
        this.fragment = fragment;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v) {
        // The reset empties the question list before reloading, so no rows from the old question
        // remain.
        fragment.resetAnswerState();
        fragment.loadQuestion(questionId);
    }
}
