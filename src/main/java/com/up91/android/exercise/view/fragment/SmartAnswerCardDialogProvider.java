/*
 * Builds the answer card dialog for the smart exercise from its type, data polity, loaded question
 * count and the pager's current index, all read when build runs.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

/**
 * 答题卡弹出框提供器
 */
class SmartAnswerCardDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final SmartExerciseFragment fragment;

    SmartAnswerCardDialogProvider(SmartExerciseFragment pSmartExerciseFragment) {
        fragment = pSmartExerciseFragment;
    }

    @Override
    public DialogFragment build() {
        // The pager item is passed as it is, with no mapping to another index.
        return AnswerCardDialogFragment.newInstance(
            fragment.exercise.getExerciseType(),
            fragment.exercise.getDataPolity(),
            fragment.questionIds.size(), fragment.viewPager.getCurrentItem());
    }
}
