/*
 * Loads more notes when the list is scrolled down near its end and no refresh is running.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class NoteScrollListener extends RecyclerView.OnScrollListener {
    final NoteFragment fragment;

    NoteScrollListener(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean canRefresh = false;
        // While a refresh is running, no further load is started.
        if (!fragment.swipeRefresh.isRefreshing()) {
            canRefresh = true;
        }
        if (canRefresh) {
            RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
            // The cast requires the list to use a LinearLayoutManager.
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Loading more is triggered when lastVisibleItemPosition is within 10 of
            // layoutManager.getItemCount(), and only when dy > 0.
            if (lastVisibleItemPosition >= layoutManager.getItemCount() - 10) {
                // Example: with 50 items, showing position 40 or later while scrolling down calls
                // loadMore, and it does so on each such scroll event. Scrolling up never calls it.
                if (dy > 0) {
                    //加载更多
                    fragment.loadMore();
                }
            }
        }
    }
}
