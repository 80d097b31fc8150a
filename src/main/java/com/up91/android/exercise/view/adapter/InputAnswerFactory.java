/*
 * Builds the answer input dialog for one sub-question. The dialog receives the user answer and the
 * body of the sub-question at position, and its dismissal is wired to InputAnswerFactoryCallback,
 * which refreshes the adapter that opened it.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.fragment.InputAnswerDialogFragment;

/**
 * 答案DialogFragment创建
 */

class InputAnswerFactory implements DialogUtils.DialogBuilder<DialogFragment> {
    final BaseQuestionAdapter adapter;
    final UserAnswer userAnswer;
    final int position;

    InputAnswerFactory(BaseQuestionAdapter adapter, UserAnswer userAnswer, int position) {
        this.adapter = adapter;
        this.userAnswer = userAnswer;
        this.position = position;
    }

    @Override
    public DialogFragment build() {
        InputAnswerDialogFragment dialogFragment = InputAnswerDialogFragment
                .newInstance(userAnswer, adapter.question.getSubQuestions().get(position).getBody());
        dialogFragment.setDismissListener(new InputAnswerFactoryCallback(this));
        return dialogFragment;
    }
}
