/*
 * Builds the brush result dialog for DialogUtils from the fragment's brushData. The fragment
 * becomes the dialog's callback and its studyTimer the result listener.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

class BrushResultDialogFactory implements com.nd.hy.android.commons.ui.dialog.DialogUtils.DialogBuilder<DialogFragment> {
    final BrushQuestionExerciseFragment fragment;

    BrushResultDialogFactory(BrushQuestionExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment build() {
        BrushResultFragmentDialog dialog = BrushResultFragmentDialog.newInstance(fragment.brushData);
        dialog.setCallback(fragment);
        dialog.setResultListener(fragment.studyTimer);
        return dialog;
    }
}
