/*
 * Refreshes the option adapter that opened the input dialog once the dialog is dismissed, then
 * posts AFTER_INPUT_QUESTION_ANSWER with the answered question's id on the EventBus.
 */
package com.up91.android.exercise.view.adapter;

import com.nd.hy.android.commons.bus.EventBus;
import com.up91.android.exercise.view.fragment.InputAnswerDialogFragment;

class InputAnswerCallback implements InputAnswerDialogFragment.OnAnswerDismissListener {
    final InputAnswerFragmentProvider owner;

    InputAnswerCallback(InputAnswerFragmentProvider feeder) {
        owner = feeder;
    }

    @Override
    public void onAnswerDismissed() {
        owner.owner.notifyDataSetChanged();
        EventBus.post("AFTER_INPUT_QUESTION_ANSWER",
                owner.answer.getQuestionId());
    }
}
