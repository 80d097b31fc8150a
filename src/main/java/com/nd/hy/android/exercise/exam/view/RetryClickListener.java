package com.nd.hy.android.exercise.exam.view;

import android.view.View;

/**
 * A tap on the failed loading view of an exam page asks for its question again.
 */
class RetryClickListener implements View.OnClickListener {

    final ExamPaperBodyPageFragment fragment;

    RetryClickListener(ExamPaperBodyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadQuestion();
    }
}
