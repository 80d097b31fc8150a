/*
 * Factory that FragmentHelper calls to build the exit confirm dialog. It keeps the answer counts
 * it was given.
 */
package com.nd.up91.module.exercise.view;

import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;

/**
 * Makes the confirm dialog for the counts of the answers.
 */
class ExitConfirmCallback implements FragmentHelper.FragmentFactory<DefaultExitConfirmDialog> {

    final UserAnswerResult result;

    ExitConfirmCallback(UserAnswerResult result) {
        this.result = result;
    }

    /**
     * Each call builds a new dialog from the same counts.
     */
    @Override
    public DefaultExitConfirmDialog create() {
        return DefaultExitConfirmDialog.newInstance(result);
    }
}
