/*
 * Factory that FragmentHelper calls to build the submit confirm dialog. It keeps the answer counts
 * it was given.
 */
package com.nd.up91.module.exercise.view;

import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;

/**
 * Makes the confirm dialog for the counts of the answers.
 */
class SubmitConfirmCallback implements FragmentHelper.FragmentFactory<DefaultSubmitConfirmDialog> {

    final UserAnswerResult result;

    SubmitConfirmCallback(UserAnswerResult result) {
        this.result = result;
    }

    /**
     * Each call builds a new dialog from the same counts.
     */
    @Override
    public DefaultSubmitConfirmDialog create() {
        return DefaultSubmitConfirmDialog.newInstance(result);
    }
}
