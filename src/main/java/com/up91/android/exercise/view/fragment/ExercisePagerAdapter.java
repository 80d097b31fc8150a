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
    public Fragment getItem(int position) {
        // currentPosition holds the position most recently passed to getItem.
        exerciseFragment.currentPosition = position;
        // Every page gets the full questionIds list and its own position, so one list backs the
        // whole pager.
        return QuestionFragment.newInstance(
                new QuestionParam(exerciseFragment.serial.getCourseId(),
                        position,
                        exerciseFragment.exerciseId,
                        exerciseFragment.questionIds,
                        exerciseFragment.serial.getShowPolity(),
                        exerciseFragment.sourceType,
                        exerciseFragment.progress,
                        exerciseFragment.serial.getExerciseType())
        );
    }
}
