/*
 * Listens to the transaction list's scrolling. Every scroll event first moves the balance header
 * by the same distance on the activity. A downward scroll that brings the last item into view then
 * asks the activity for the next page of details.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 交易明细列表滚动事件：余额层随列表移动，滚动到底部时加载下一页
 */
class BalanceScrollListener extends RecyclerView.OnScrollListener {
    final ConsumptionDetailsActivity activity;

    BalanceScrollListener(ConsumptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This runs for every event, including upward scrolls and dy of 0, so the header stays
        // aligned with the list.
        activity.scrollBalance(dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The dy > 0 check keeps layout passes and upward scrolls from loading more rows. Any
        // downward scroll while the last row is visible asks again.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            activity.loadDetails(true);
        }
    }
}
