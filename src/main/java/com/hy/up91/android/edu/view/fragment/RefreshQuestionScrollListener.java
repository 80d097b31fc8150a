/*
 * RecyclerView scroll listener that forwards each vertical scroll delta to the refresh question
 * fragment's onListScrolled; horizontal movement is ignored.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v7.widget.RecyclerView;

//错题列表滑动监听器
class RefreshQuestionScrollListener extends RecyclerView.OnScrollListener {

    //错题列表
    final RefreshQuestionFragment refreshQuestionFragment;

    RefreshQuestionScrollListener(RefreshQuestionFragment refreshQuestionFragmentIn) {
        refreshQuestionFragment = refreshQuestionFragmentIn;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is positive when the list scrolls toward later items and negative when it scrolls
        // toward the top.
        refreshQuestionFragment.onListScrolled(dy);
    }
}
