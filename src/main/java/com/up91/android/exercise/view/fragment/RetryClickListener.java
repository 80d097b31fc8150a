package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Clears the views and shows loading, then loads the question in questionId again.
 */
class RetryClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment fragment;
    final int questionId;

    RetryClickListener(BaseRaceQuestionFragment fragment, int questionId) {
        this.fragment = fragment;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View view) {
        fragment.resetAnswerState();
        fragment.loadingView.show();
        fragment.loadQuestion(questionId);
    }
}
