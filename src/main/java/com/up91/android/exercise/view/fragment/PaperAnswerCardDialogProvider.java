package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

/**
 * 答题卡弹出框提供器
 */
class PaperAnswerCardDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final PaperExerciseFragment fragment;

    PaperAnswerCardDialogProvider(PaperExerciseFragment pPaperCommonFragment) {
        fragment = pPaperCommonFragment;
    }

    /**
     * Values are read when the dialog is built: the position in all the questions of the page in
     * view (the pager may show fewer) and question count, plus paperInfo and explainMode.
     */
    @Override
    public DialogFragment build() {
        return PaperAnswerCardDialogFragment.newInstance(
            fragment.exercise.getExerciseType(),
            fragment.exercise.getDataPolity(),
            fragment.questionIds.size(), fragment.cardPositionOf(fragment.viewPager.getCurrentItem()),
            fragment.paperInfo, fragment.explainMode);
    }
}
