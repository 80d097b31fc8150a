package com.nd.up91.module.exercise.view;

import android.view.View;

/**
 * A tap on the failed loading view asks for the paper again.
 */
class LoadingRetryListener implements View.OnClickListener {

    final PaperActivity activity;

    LoadingRetryListener(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPaper();
    }
}
