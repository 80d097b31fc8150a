/*
 * Shows the fragment's refresh spinner when run; the fragment posts it to the layout so it runs on
 * the UI thread.
 */
package com.nd.hy.android.platform.course.view.content;

class RefreshRunnable implements Runnable {
    final StudyContentFragment fragment;
    
    RefreshRunnable(StudyContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
