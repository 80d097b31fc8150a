/*
 * Sets the fragment's pull-to-refresh indicator to a fixed state when run. It does nothing if
 * refreshLayout is null at that moment, so the runnable can be posted ahead of time.
 */
package com.nd.android.lesson.view.fragment;

class RefreshRunnable implements Runnable {
    final HasSignUpLessonFragment fragment;
    final boolean refreshing;

    RefreshRunnable(HasSignUpLessonFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(refreshing);
        }
    }
}
