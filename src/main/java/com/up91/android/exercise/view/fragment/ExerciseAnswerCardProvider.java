package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class ExerciseAnswerCardProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final ExerciseFragment fragment;

    ExerciseAnswerCardProvider(ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment build() {
        // The count and the current pager index let the answer card highlight the question in
        // view. An empty list passes 0.
        return AnswerCardDialogFragment.newInstance(
                fragment.exercise.getExerciseType(),
                fragment.exercise.getDataPolity(),
                fragment.questionIds.size(),
                fragment.viewPager.getCurrentItem());
    }
}
