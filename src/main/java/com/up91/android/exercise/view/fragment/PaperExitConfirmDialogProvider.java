/*
 * Builds the dialog that asks whether to leave a paper exercise; its message depends on answered
 * versus total questions, and its callback finishes the activity on the right button.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.up91.android.exercise.R;

import java.util.List;

/**
 * 退出答题确认弹出框提供器
 */
class PaperExitConfirmDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final PaperExerciseFragment fragment;
    final List answeredList;

    PaperExitConfirmDialogProvider(PaperExerciseFragment pPaperCommonFragment, List pAnsweredList) {
        fragment = pPaperCommonFragment;
        answeredList = pAnsweredList;
    }

    @Override
    public DialogFragment build() {
        // All answered, with at least one answered, gives the plain exit text; otherwise the
        // unanswered count is shown. For example, 12 questions with 4 answered gives 8, and a null
        // list counts as none answered.
        String msg = answeredList != null && answeredList.size() > 0
            && answeredList.size() == fragment.currentQuestionIds.size() ?
            fragment.getString(R.string.exit_subject_grade) :
            String.format(fragment.getString(R.string.sure_to_exit_subject_grade),
                fragment.currentQuestionIds.size() - (answeredList == null ? 0 : answeredList.size()));

        CommonDialogFragment dialog = CommonDialogFragment.newInstance(
            fragment.getString(R.string.tip_title), msg,
            fragment.getString(R.string.cancel),
            fragment.getString(R.string.dialog_positive));

        // The callback gets this provider so it can reach the fragment when a button is pressed.
        dialog.setListener(new PaperExitConfirmCallback(this));
        return dialog;
    }
}
