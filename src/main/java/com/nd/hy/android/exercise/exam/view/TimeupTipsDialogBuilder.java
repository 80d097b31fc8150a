package com.nd.hy.android.exercise.exam.view;

import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;

/**
 * Makes the exam's time-up dialog for the counts of the answers.
 */
class TimeupTipsDialogBuilder implements FragmentHelper.FragmentFactory<DefaultExamTimeupTipsDialog> {

    final UserAnswerResult result;

    TimeupTipsDialogBuilder(UserAnswerResult result) {
        this.result = result;
    }

    @Override
    public DefaultExamTimeupTipsDialog create() {
        return DefaultExamTimeupTipsDialog.newInstance(result);
    }
}
