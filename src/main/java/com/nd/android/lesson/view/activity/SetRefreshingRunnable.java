package com.nd.android.lesson.view.activity;

/**
 * Sets the spinner of the category page's refresh layout when run.
 */
class SetRefreshingRunnable implements Runnable {
    final AllOtherLessonActivity activity;
    final boolean refreshing;

    SetRefreshingRunnable(AllOtherLessonActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(refreshing);
    }
}
