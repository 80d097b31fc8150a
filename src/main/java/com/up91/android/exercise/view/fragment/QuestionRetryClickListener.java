/*
 * On click, shows the fragment's content and loading bar, then calls loadQuestion again with the
 * question id kept on its QuestionRetryHost.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

 class QuestionRetryClickListener implements View.OnClickListener {

    final QuestionRetryHost host;

    QuestionRetryClickListener(QuestionRetryHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fragment.showContent();
        host.fragment.loadingBar.show();
        host.fragment.loadQuestion(host.questionId);
    }
}
