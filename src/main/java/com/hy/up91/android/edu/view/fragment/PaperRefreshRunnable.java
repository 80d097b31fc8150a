/*
 * Deferred task that sets the paper list's swipe refresh indicator on or off, following the flag
 * given at construction.
 */
package com.hy.up91.android.edu.view.fragment;

// 刷新监听
class PaperRefreshRunnable implements Runnable {

    // 试卷
    final PaperFragment paperFragment;
    // 是否刷新
    final boolean refreshing;

    PaperRefreshRunnable(PaperFragment paperFragmentIn, boolean flag) {
        paperFragment = paperFragmentIn;
        refreshing = flag;
    }

    @Override
    public void run() {
        paperFragment.srPaperList.setRefreshing(refreshing);
    }
}
