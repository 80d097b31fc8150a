/*
 * Sets the note fragment's swipe-refresh indicator to the state fixed at construction. Being a
 * Runnable, this change can be posted to run later.
 */
package com.up91.android.exercise.view.fragment;

class NoteRefreshRunnable implements Runnable {
    final NoteFragment fragment;
    final boolean refreshing;

    NoteRefreshRunnable(NoteFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(refreshing);
    }
}
