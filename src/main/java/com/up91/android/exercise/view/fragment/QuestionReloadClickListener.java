/*
 * Retries a failed question load by showing the content area and the loading bar, then reloading
 * the question whose id the shared QuestionRetryHost holds.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class QuestionReloadClickListener implements View.OnClickListener {

    final QuestionRetryHost host;

    QuestionReloadClickListener(QuestionRetryHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fragment.showContent();
        host.fragment.loadingBar.show();
        host.fragment.loadQuestion(host.questionId);
    }
}
