package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Same steps as a retry: reset the views, show loading, then load questionId again.
 */
class ReloadClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment fragment;
    final int questionId;

    ReloadClickListener(BaseRaceQuestionFragment fragment, int questionId) {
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
