package com.nd.android.lesson.view.activity;

/**
 * Sets the spinner of the coupon page's refresh layout when run.
 */
class RefreshTask implements Runnable {
    final CouponActivity activity;
    final boolean refreshing;

    RefreshTask(CouponActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(refreshing);
    }
}
