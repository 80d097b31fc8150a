/*
 * Builds the clean-error dialog for DialogUtils from the finished CleanErrorDataTask's question
 * ids and its fragment's serialId.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import java.util.ArrayList;

class CleanErrorDialogFactory implements com.nd.hy.android.commons.ui.dialog.DialogUtils.DialogBuilder<DialogFragment> {
    final CleanErrorDataTask task;

    CleanErrorDialogFactory(CleanErrorDataTask task) {
        this.task = task;
    }

    @Override
    public DialogFragment build() {
        // The cast needs questionIds to be an ArrayList at runtime, or it throws
        // ClassCastException.
        return CleanErrorQuestionDialog.newInstance((ArrayList) task.questionIds, task
                .fragment.serialId);
    }
}
