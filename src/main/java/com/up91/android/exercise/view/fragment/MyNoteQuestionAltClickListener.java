/*
 * On click, resets the answer state of the my-note exercise fragment and then loads the question
 * whose id was fixed at construction.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class MyNoteQuestionAltClickListener implements View.OnClickListener {
    final MyNoteQuestionExerciseFragment fragment;
    final int questionId;

    MyNoteQuestionAltClickListener(MyNoteQuestionExerciseFragment fragment, int questionId) {
        this.fragment = fragment;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v) {
        // Same reset-then-reload order as MyNoteQuestionClickListener; the reset drops the old rows.
        fragment.resetAnswerState();
        // The id is bound to each listener, so each button reloads its own question.
        fragment.loadQuestion(questionId);
    }
}
