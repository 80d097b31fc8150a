package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Clears the views and shows loading, then loads the question in owner.val$questionId again.
 */
class RetryClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment$2 owner;

    RetryClickListener(BaseRaceQuestionFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.this$0.resetViews();
        owner.this$0.loadingView.show();
        owner.this$0.loadQuestion(owner.val$questionId);
    }
}
