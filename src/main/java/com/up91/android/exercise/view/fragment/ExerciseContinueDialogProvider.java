/*
 * Builds the dialog that offers to continue a saved race exercise. It uses the tip title and shows
 * the question position at which to resume.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.R;

class ExerciseContinueDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final ExerciseFragment fragment;

    ExerciseContinueDialogProvider(ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment build() {
        // A stored position of 0 is shown as 1 and any other value as it is, so 0 and 1 both give
        // 1. The same value is passed to the dialog.
        int position = fragment.raceContinueState.getQuestionPosition() == 0
                ? fragment.raceContinueState.getQuestionPosition() + 1
                : fragment.raceContinueState.getQuestionPosition();

        return ContinueDialogFragment.newInstance(
                fragment.getResources().getString(R.string.tip_title),
                fragment.getResources().getString(R.string.dialog_continue_exercise, position),
                position
        );
    }
}
