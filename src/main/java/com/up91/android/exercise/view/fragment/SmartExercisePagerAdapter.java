/*
 * Pager adapter that makes one smart question page per position from the smart exercise fragment's
 * course, id lists, show polity, continue state and exercise type.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.up91.android.exercise.view.exercise.QuestionParam;

/**
 * 分页适配器
 */
class SmartExercisePagerAdapter extends BaseRaceExerciseFragment.QuestionPagerAdapter {

    final SmartExerciseFragment fragment;

    SmartExercisePagerAdapter(SmartExerciseFragment smartExerciseFragment, FragmentManager fm) {
        // This is a qualified superclass call, because the parent adapter is an inner class
        // needing the enclosing fragment.
        smartExerciseFragment.super(fm);
        fragment = smartExerciseFragment;
    }

    @Override
    public Fragment createQuestionPage(int position) {
        // Each page creation sets the fragment's currentPosition, which the page parameters then
        // read.
        fragment.currentPosition = position;
        return SmartQuestionFragment.newInstance(new QuestionParam(
            fragment.exercise.getCourseId(), fragment.currentPosition, fragment.currentQuestionIds,
            fragment.questionIds, fragment.exercise.getShowPolity(), null,
            fragment.raceContinueState, fragment.exercise.getExerciseType()));
    }
}
