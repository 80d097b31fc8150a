/*
 * Watches the exercise pager to drive paging: a drag that ends on the last page either opens the
 * answer card or loads more questions, and selecting a page updates the slide direction, favourite
 * and timer on the fragment. onPageScrolled records currentPosition, which
 * onPageScrollStateChanged then checks.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.up91.android.exercise.R;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;

/**
 * 切换练习监听
 */
class ExercisePageChangeListener implements ViewPager.OnPageChangeListener {

    final BaseExerciseFragment fragment;

    /**
     * Starts at -1 and holds the last scroll state, so idle that comes straight after dragging (1)
     * can be detected; a drag that cannot move the pager produces exactly that.
     */
    int previousState;
    int currentPosition;

    ExercisePageChangeListener(BaseExerciseFragment baseExerciseFragment) {
        fragment = baseExerciseFragment;
        previousState = -1;
        currentPosition = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example with totalCount 20: currentPosition 19, then states 1 and 0, opens the answer
        // card. With 10 of 20 loaded and position 9, the next branch loads more instead.
        if (currentPosition == fragment.totalCount - 1 && state == ViewPager.SCROLL_STATE_IDLE
            && previousState == 1 && fragment.answerCardEnabled) {
            if (fragment.bottomBar.getVisibility() == View.VISIBLE) {
                //答题卡按钮可见的情况下才可滑动显示
                fragment.showAnswerCard();
            } else {
                if (fragment.getActivity() instanceof MyNoteExerciseActivity) {
                    fragment.showToast(fragment.getString(R.string.end_of_question));
                }
            }
        } else if (currentPosition == fragment.questionIds.size() - 1
            && currentPosition != fragment.totalCount - 1 && state == ViewPager.SCROLL_STATE_IDLE
            && previousState == 1) {
            //向左滑动加载更多数据。
            fragment.loadMoreQuestions();
            // 保存最后一题的答案
            fragment.saveCurrentAnswer();
        }
        // This is updated after the checks, so they compare against the state before this change.
        previousState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        // The last loaded question gets direction 1 and every other page gets 2;
        // MyNoteExerciseActivity always gets 2.
        if (position == fragment.questionIds.size() - 1 && !(fragment.getActivity() instanceof MyNoteExerciseActivity)) {
            fragment.viewPager.setSlideDirection(1);
        } else {
            fragment.viewPager.setSlideDirection(2);
        }
        // This prefetches only when exactly ten loaded ids remain: with 30 ids, selecting index 20
        // calls loadMoreQuestions.
        if (fragment.questionIds.size() - position == 10) {
            fragment.loadMoreQuestions();
        }

        // Only positions inside questionIds update the shared currentPosition, the favourite
        // button and the header timer.
        if (position < fragment.questionIds.size()) {
            fragment.currentPosition = position;
            fragment.setFavouriteBg();
            fragment.setTvHeaderTimer();
        } else {
            // The trailing next-knowledge page: back to the last question, then the finish view
            // (or the answer card) comes up as for a swipe past the last page.
            fragment.viewPager.setCurrentItem(fragment.questionIds.size() - 1);
            if (fragment.bottomBar.getVisibility() == View.VISIBLE) {
                fragment.showAnswerCard();
            }
        }
    }
}
