/*
 * Runnable that shows a given failure reason as a toast on the activity; it is meant to be posted
 * to the main thread.
 */
package com.nd.up91.module.exercise.view;

/**
 * Shows why submitting failed.
 */
class PaperFailToastRunnable implements Runnable {

    final PaperActivity activity;
    final String reason;

    PaperFailToastRunnable(PaperActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void run() {
        activity.showToast(reason);
    }
}
