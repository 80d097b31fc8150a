/*
 * Tracks the race pager so that a left swipe past the last page shows an end-of-questions toast in
 * explain mode or otherwise opens the answer card. It also updates the favourite background and
 * header when a page is selected.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.view.ViewPager;

import com.up91.android.exercise.R;

class RacePageChangeListener implements ViewPager.OnPageChangeListener {

    final BaseRaceExerciseFragment fragment;
    /**
     * A value of -1 means no scroll or page has been reported yet.
     */
    int currentPage = -1;
    int lastScrollState = -1;

    RacePageChangeListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The end action needs an idle state (0) right after a drag (1) while the last page is
        // current and the touch listener has flagged a left swipe.
        if (currentPage == fragment.currentQuestionIds.size() - 1 && state == 0 && lastScrollState == 1 && fragment.isSwipeLeft) {
            if (fragment.exercise.getExerciseType().isExplain()) {
                fragment.showToast(fragment.getString(R.string.end_of_question));
            } else {
                fragment.showAnswerCard();
            }
        }
        lastScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        fragment.setFavouriteBg();
        fragment.updateHeader();
    }
}
