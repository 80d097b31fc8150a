package com.up91.android.exercise.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.up91.android.exercise.view.exercise.QuestionParam;

class ExercisePagerAdapter extends BaseRaceExerciseFragment.QuestionPagerAdapter {
    final ExerciseFragment exerciseFragment;

    ExercisePagerAdapter(ExerciseFragment exerciseFragment, FragmentManager fm) {
        // QuestionPagerAdapter is an inner class of BaseRaceExerciseFragment, so its constructor
        // needs exerciseFragment as the enclosing instance.
        exerciseFragment.super(fm);
        this.exerciseFragment = exerciseFragment;
    }

    @Override
    public Fragment createQuestionPage(int position) {
        // currentPosition holds the position most recently passed to createQuestionPage.
        exerciseFragment.currentPosition = position;
        // Every page gets the pager's id list, the full questionIds list and its own position, so
        // one list backs the whole pager.
        return QuestionFragment.newInstance(
                new QuestionParam(exerciseFragment.exercise.getCourseId(),
                        position,
                        exerciseFragment.currentQuestionIds,
                        exerciseFragment.questionIds,
                        exerciseFragment.exercise.getShowPolity(),
                        exerciseFragment.unusualState,
                        exerciseFragment.raceContinueState,
                        exerciseFragment.exercise.getExerciseType())
        );
    }
}
