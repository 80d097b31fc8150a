/*
 * Builds the confirm dialog shown before a paper is submitted; its message depends on how many of
 * the current questions have answers.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.up91.android.exercise.R;

import java.util.List;

/**
 * 提交答案确认弹出框提供器
 */
class PaperCommitConfirmDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final PaperExerciseFragment fragment;
    /**
     * Only the size of this list is read, and it may be null.
     */
    final List answeredList;

    PaperCommitConfirmDialogProvider(PaperExerciseFragment pPaperCommonFragment, List pAnsweredList) {
        fragment = pPaperCommonFragment;
        answeredList = pAnsweredList;
    }

    @Override
    public DialogFragment build() {
        // The plain text is used when the answered count is non-zero and equals the question
        // count. Otherwise the unanswered count fills the format: 20 questions with 15 answered
        // gives 5, and a null list gives 20.
        String msg = answeredList != null && answeredList.size() > 0
            && answeredList.size() == fragment.currentQuestionIds.size() ?
            fragment.getString(R.string.commit_subject_grade) :
            String.format(fragment.getString(R.string.sure_to_commit_subject_grade),
                fragment.currentQuestionIds.size() - (answeredList == null ? 0 : answeredList.size()) );

        // No callback is attached here; the dialog is returned as created.
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(
            fragment.getString(R.string.tip_title), msg,
            fragment.getString(R.string.cancel),
            fragment.getString(R.string.dialog_positive));

        return dialog;
    }
}
