package com.nd.hy.android.exercise.exam.view;

import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;

/**
 * Makes the exam's exit confirm dialog for the counts of the answers.
 */
class ExitConfirmDialogBuilder implements FragmentHelper.FragmentFactory<DefaultExamExitConfirmDialog> {

    final UserAnswerResult result;

    ExitConfirmDialogBuilder(UserAnswerResult result) {
        this.result = result;
    }

    @Override
    public DefaultExamExitConfirmDialog create() {
        return DefaultExamExitConfirmDialog.newInstance(result);
    }
}
