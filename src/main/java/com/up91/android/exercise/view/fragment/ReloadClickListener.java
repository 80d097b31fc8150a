package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Same steps as a retry: reset the views, show loading, then load owner.val$questionId again.
 */
class ReloadClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment$2 owner;

    ReloadClickListener(BaseRaceQuestionFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.this$0.resetViews();
        owner.this$0.loadingView.show();
        owner.this$0.loadQuestion(owner.val$questionId);
    }
}
