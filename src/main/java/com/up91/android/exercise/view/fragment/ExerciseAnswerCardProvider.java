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
        // The count and the position in all the questions of the page in view (the wrong answers'
        // pager shows fewer) let the answer card highlight it. An empty list passes 0.
        return AnswerCardDialogFragment.newInstance(
                fragment.exercise.getExerciseType(),
                fragment.exercise.getDataPolity(),
                fragment.questionIds.size(),
                fragment.cardPositionOf(fragment.viewPager.getCurrentItem()));
    }
}
