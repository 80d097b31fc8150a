package com.nd.up91.module.exercise.view;

/**
 * Tells the user that the server did not take the answers.
 */
class PaperSubmitFailRunnable implements Runnable {

    final PaperActivity activity;

    PaperSubmitFailRunnable(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast("提交失败，请重试");
    }
}
