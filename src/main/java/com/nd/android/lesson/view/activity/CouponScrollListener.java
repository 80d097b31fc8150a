/*
 * Listens to the coupon list's scrolling and requests the next page when a downward scroll shows
 * the last row. The activity's fromPayPage flag chooses the loader.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 优惠券列表滚动事件：滚动到底部时加载下一页，来自支付页时为该课程可用的优惠券
 */
class CouponScrollListener extends RecyclerView.OnScrollListener {
    final CouponActivity activity;

    CouponScrollListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A layout pass with dy of 0 and upward scrolls never load. Any downward scroll with the
        // last row visible asks again.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // The flag is read on every event, so the loader always matches how the page was
            // opened.
            if (activity.fromPayPage) {
                activity.loadCourseCoupons(true);
            } else {
                activity.loadCoupons(true);
            }
        }
    }
}
