/*
 * Forwards every scroll callback of the question list to the fragment's onSubmitClick, so that
 * method runs repeatedly while the list moves. Scroll state changes are ignored.
 */
package com.up91.android.exercise.view.fragment;

import android.widget.AbsListView;

 class QuestionListScrollListener implements AbsListView.OnScrollListener {

    final BaseQuestionFragment fragment;

    QuestionListScrollListener(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.onSubmitClick();
    }
}
