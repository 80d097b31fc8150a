package com.nd.android.lesson.view.activity;

/**
 * Sets the spinner of the consumption page's refresh layout when run.
 */
class BalanceRefreshRunnable implements Runnable {
    final ConsumptionDetailsActivity activity;
    final boolean refreshing;

    BalanceRefreshRunnable(ConsumptionDetailsActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(refreshing);
    }
}
