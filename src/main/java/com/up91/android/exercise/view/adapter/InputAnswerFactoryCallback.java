/*
 * When the input dialog is dismissed, redraws the adapter that opened it so the new answer shows,
 * then posts an AFTER_INPUT_QUESTION_ANSWER event carrying the answer's question ID on the event
 * bus.
 */
package com.up91.android.exercise.view.adapter;

import com.nd.hy.android.commons.bus.EventBus;
import com.up91.android.exercise.view.fragment.InputAnswerDialogFragment;

class InputAnswerFactoryCallback implements InputAnswerDialogFragment.OnAnswerDismissListener {

                        final InputAnswerFactory factory;

                        InputAnswerFactoryCallback(InputAnswerFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onAnswerDismissed() {
        factory.adapter.notifyDataSetChanged();
        EventBus.post("AFTER_INPUT_QUESTION_ANSWER", factory.userAnswer.getQuestionId());
    }
}
