/*
 * On click it clears the answer state on the callback's fragment, then loads the question id that
 * the callback holds.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperQuestionClickListenerAlt implements View.OnClickListener {

    final QuestionLoadCallback outer;

    PaperQuestionClickListenerAlt(QuestionLoadCallback questionLoadCallback) {
        outer = questionLoadCallback;
    }

    @Override
    public void onClick(View v) {
        outer.fragment.resetAnswerState();
        outer.fragment.loadQuestion(outer.questionId);
    }
}
