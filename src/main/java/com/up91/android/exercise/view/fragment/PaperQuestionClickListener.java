/*
 * Click handler that resets the fragment's answer state and then loads the question whose id the
 * owning load callback holds.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperQuestionClickListener implements View.OnClickListener {

    final QuestionLoadCallback outer;

    PaperQuestionClickListener(QuestionLoadCallback questionLoadCallback) {
        outer = questionLoadCallback;
    }

    @Override
    public void onClick(View v) {
        outer.fragment.resetAnswerState();
        outer.fragment.loadQuestion(outer.questionId);
    }
}
