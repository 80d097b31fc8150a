package com.nd.up91.module.exercise.view;

import android.view.View;

/**
 * A tap on the failed loading view of a page asks for its question again.
 */
class QuestionLoadingRetryListener implements View.OnClickListener {

    final PaperBodyPageFragment fragment;

    QuestionLoadingRetryListener(PaperBodyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadQuestion();
    }
}
