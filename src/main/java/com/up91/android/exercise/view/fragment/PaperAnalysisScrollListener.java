/*
 * Forwards vertical scroll offsets from an observable scroll view to the paper analysis fragment;
 * touch down, up and cancel events do nothing.
 */
package com.up91.android.exercise.view.fragment;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * 试卷批阅结果页的滚动监听,滚动时交给页面处理
 */
class PaperAnalysisScrollListener implements ObservableScrollViewCallbacks {

    final PaperEvaluationAnalysysFragment fragment;

    PaperAnalysisScrollListener(PaperEvaluationAnalysysFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onDownMotionEvent() {

    }
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Only scrollY is passed on; the firstScroll and dragging flags are dropped.
        fragment.scrollContent(scrollY);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
