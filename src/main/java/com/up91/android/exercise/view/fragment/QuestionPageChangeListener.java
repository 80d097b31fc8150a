package com.up91.android.exercise.view.fragment;

import android.support.v4.view.ViewPager;

import com.up91.android.exercise.R;

/**
 * Tracks the clean-error dialog's pager. It keeps the dialog's current index and collect icon in
 * step with the selected page. It shows an end-of-questions toast when a drag on the last page
 * ends without moving on.
 */
class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
    final CleanErrorQuestionDialog dialog;

    /**
     * Both fields start at -1, which no pager state or page matches, so no toast fires before the
     * first scroll event.
     */
    int lastScrollState;
    int currentPage;

    QuestionPageChangeListener(CleanErrorQuestionDialog dialog) {
        this.dialog = dialog;
        lastScrollState = -1;
        currentPage = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: with 5 ids, currentPage is 4, so a drag that settles back to idle (0) on that
        // page shows the toast, but only while dialog.isSwiping is set.
        if (currentPage == dialog.questionIds.size() - 1 && state == 0
                && lastScrollState == ViewPager.SCROLL_STATE_DRAGGING
                && dialog.isSwiping) {
            dialog.showToast(dialog.getString(R.string.end_of_question));
        }
        // Stored after the check, so the next call compares against this state.
        lastScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Updated on every scroll frame, so it holds the page the drag started from when the state
        // changes.
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.currentIndex = position;
        // The index is set first because refreshCollectIcon runs after the dialog's currentIndex
        // is updated.
        dialog.refreshCollectIcon();
    }
}
