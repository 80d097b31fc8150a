package com.nd.up91.module.exercise.view;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Paper;

/**
 * On the main thread: shows the loaded paper, or the failed state with a retry tap.
 */
class PaperLoadedRunnable implements Runnable {

    final PaperActivity activity;
    final Boolean success;
    final Paper paper;

    PaperLoadedRunnable(PaperActivity activity, Boolean success, Paper paper) {
        this.activity = activity;
        this.success = success;
        this.paper = paper;
    }

    @Override
    public void run() {
        if (success && paper != null) {
            activity.loadPaper(paper);
        } else {
            activity.loadingView.setText(activity.getString(R.string.wait_for_loading_fail_try_again));
        }
    }
}
