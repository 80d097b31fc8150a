/*
 * Pager adapter that builds one paper question page per position, passing the course, both id
 * lists, the continue state, the paper id and the score list from the paper exercise fragment.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.up91.android.exercise.view.exercise.QuestionParam;

/**
 * 分页适配器
 */
class PaperQuestionPagerAdapter extends BaseRaceExerciseFragment.QuestionPagerAdapter {

    final PaperExerciseFragment fragment;

    PaperQuestionPagerAdapter(PaperExerciseFragment paperExerciseFragment, FragmentManager fm) {
        // This is a qualified superclass call, because the parent adapter is an inner class that
        // needs an enclosing fragment instance.
        paperExerciseFragment.super(fm);
        fragment = paperExerciseFragment;
    }

    @Override
    public Fragment createQuestionPage(int position) {
        // Each page creation overwrites the fragment's currentPosition, and a pager may also
        // create neighbouring pages.
        fragment.currentPosition = position;
        QuestionParam questionParam = new QuestionParam(
            fragment.exercise.getCourseId(), position, fragment.currentQuestionIds,
            fragment.questionIds, fragment.exercise.getShowPolity(), null,
            fragment.raceContinueState, fragment.exercise.getExerciseType());
        // The serial id is the paper id as a string, for example 1001 becomes "1001".
        questionParam.setSerialId(String.valueOf(fragment.paper.getPaperId()));
        questionParam.setQuestionScoreList(fragment.questionScoreList);

        return PaperQuestionFragment.newInstance(questionParam);
    }
}
