/*
 * Deferred task that sets the swipe refresh indicator on the refresh question tree to the flag
 * given at construction.
 */
package com.hy.up91.android.edu.view.fragment;

//刷新监听
class RefreshQuestionRefreshRunnable implements Runnable {

    //错题巩固Fragment
    final RefreshQuestionFragment refreshQuestionFragment;
    //是否刷新
    final boolean refreshing;

    RefreshQuestionRefreshRunnable(RefreshQuestionFragment refreshQuestionFragmentIn,
                                   boolean flag) {
        refreshQuestionFragment = refreshQuestionFragmentIn;
        refreshing = flag;
    }

    @Override
    public void run() {
        // Skipped when srRefreshQuestionTree is null at the time the task runs.
        if (null != refreshQuestionFragment.srRefreshQuestionTree) {
            refreshQuestionFragment.srRefreshQuestionTree.setRefreshing(refreshing);
        }
    }
}
