/*
 * Runnable for the main thread that puts a page's question load result into the fragment's views.
 */
package com.nd.up91.module.exercise.view;

import android.view.View;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Question;

/**
 * On the main thread: shows the loaded question on its page, or the failed state.
 */
class QuestionResultRunnable implements Runnable {

    final PaperBodyPageFragment fragment;
    final Boolean success;
    final Question question;

    QuestionResultRunnable(PaperBodyPageFragment fragment, Boolean success, Question question) {
        this.fragment = fragment;
        this.success = success;
        this.question = question;
    }

    @Override
    public void run() {
        // The fragment may have left its activity before this runs; its views and getString are
        // not touched then.
        if (fragment.getActivity() == null) {
            return;
        }
        // On success the list replaces the loading view before the question is bound to it.
        if (success && question != null) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.onQuestionLoaded(question);
        } else {
            // On failure the loading view stays visible and only its text changes to the failure
            // message.
            fragment.loadingView.setText(fragment.getString(R.string.wait_for_loading_fail));
        }
    }
}
