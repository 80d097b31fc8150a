/*
 * Scroll callbacks for the paper list that act only when a finger lifts or cancels and no refresh
 * is running. Near the end of the list, while scrolling up, they ask the fragment to load more
 * papers. They also show or hide the last-done bar by scroll direction, tracking its state in the
 * fragment's isLastDoneShown flag.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

//试卷列表滑动监听
class PaperScrollCallbacks implements ObservableScrollViewCallbacks {

    //试卷列表滑动监听
    final PaperFragment paperFragment;

    PaperScrollCallbacks(PaperFragment paperFragmentIn) {
        paperFragment = paperFragmentIn;
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Skipping while refreshing keeps a second load from starting on top of one in progress.
        if (!paperFragment.srPaperList.isRefreshing()) {
            RecyclerView.LayoutManager manager = paperFragment.mRecyclerView.getLayoutManager();
            // The cast requires the RecyclerView to use a LinearLayoutManager; any other manager
            // throws ClassCastException here.
            int curVisibleCounts = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            int totalCounts = manager.getItemCount();
            // Example: with 50 items, the load starts once the last visible position reaches 40,
            // because the threshold is totalCounts - 10; with fewer than 10 items, every upward
            // lift qualifies.
            if (curVisibleCounts >= totalCounts - 10 && scrollState == ScrollState.UP) {
                paperFragment.loadPaperList(true);
            }
            // When scrollState is null, neither the load above nor the bar toggling below happens.
            if (null != scrollState) {
                if (scrollState.equals(ScrollState.DOWN) && null != paperFragment.lastDoneRecord && !paperFragment.isLastDoneShown) {
                    paperFragment.isLastDoneShown = true;
                    paperFragment.showView(paperFragment.rlLastDone);
                }
                // The bar is not hidden while the no-result view is visible, and isLastDoneShown
                // keeps show and hide from repeating for the same direction.
                if (scrollState.equals(ScrollState.UP) && null != paperFragment.lastDoneRecord && paperFragment.isLastDoneShown &&
                        curVisibleCounts <= totalCounts && paperFragment.rlPaperSelectNoResult.getVisibility() != View.VISIBLE) {
                    paperFragment.isLastDoneShown = false;
                    paperFragment.hideView(paperFragment.rlLastDone);
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }
}
