/*
 * Builds the fill-in answer dialog for a SubQuestionOptionAdapter when DialogUtils asks for it.
 * The dialog gets the user answer and the sub-question body, and an InputAnswerCallback wired back
 * to this provider so the adapter is refreshed on dismissal.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.fragment.InputAnswerDialogFragment;

class InputAnswerFragmentProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final SubQuestionOptionAdapter owner;
    final UserAnswer answer;

    InputAnswerFragmentProvider(SubQuestionOptionAdapter feeder, UserAnswer ua) {
        owner = feeder;
        answer = ua;
    }

    @Override
    public DialogFragment build() {
        InputAnswerDialogFragment dialogFragment = InputAnswerDialogFragment.newInstance(answer, owner.subQuestion.getBody());
        // The callback reads both owner and answer from this provider, so those fields must stay
        // set for the dialog's lifetime.
        dialogFragment.setDismissListener(new InputAnswerCallback(this));
        return dialogFragment;
    }
}
