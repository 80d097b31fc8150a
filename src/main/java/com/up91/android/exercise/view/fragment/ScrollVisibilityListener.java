package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.up91.android.exercise.view.common.GuideHelper;

/**
 * Updates the fragment's header and group controls as the question list scrolls. What is shown
 * depends on whether the list is at its top and whether the overlay is visible. The handler
 * returns at once when no question is loaded.
 */
class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final BaseRaceQuestionFragment fragment;

    ScrollVisibilityListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll state changes need no handling; only positions matter.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (fragment.currentQuestion == null) {
            return;
        }

        if (fragment.currentQuestion.isGroup()) {
            // The position is read from fragment.listView, not from firstVisibleItem, so it
            // reflects that list.
            if (fragment.listView.getFirstVisiblePosition() == 0) {
                // At the top, the group is toggled with false and hidden.
                fragment.toggleGroup(false);
                fragment.setGroupVisible(false);
            } else if (fragment.overlayView.getVisibility() != View.VISIBLE) {
                fragment.setGroupVisible(true);
                if (!fragment.questionParam.getShowPolicy().isShowExplanation() && !fragment.groupGuideShown) {
                    // The guide is tried only while explanations are not shown. groupGuideShown
                    // takes the helper's return value, so a false return leaves the guide to be
                    // tried on a later scroll.
                    fragment.groupGuideShown = GuideHelper.showGroupPointGuide(fragment.getActivity(), fragment.currentQuestion.getBaseQuestionType());
                }
            }
        } else {
            // Non-group questions hide the header at the top and show it after scrolling, unless
            // the overlay is visible.
            if (fragment.listView.getFirstVisiblePosition() == 0) {
                fragment.headerView.setVisibility(View.GONE);
            } else if (fragment.overlayView.getVisibility() != View.VISIBLE) {
                fragment.headerView.setVisibility(View.VISIBLE);
            }
        }

    }
}
