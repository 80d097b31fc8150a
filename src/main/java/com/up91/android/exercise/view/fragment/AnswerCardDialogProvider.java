/*
 * Builds the answer-card dialog for the collect exercise screen. It reads the exercise type, the
 * data polity, the question count and the pager's current page at the moment build runs, so the
 * card matches the page shown then.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class AnswerCardDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final CollectExerciseFragment fragment;

    AnswerCardDialogProvider(CollectExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment build() {
        return AnswerCardDialogFragment.newInstance(
                fragment.questionExercise.getExerciseType(),
                fragment.questionExercise.getDataPolity(),
                fragment.questionIds.size(),
                fragment.viewPager.getCurrentItem());
    }
}
