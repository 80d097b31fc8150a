/*
 * Handles taps on a fill-in option's answer text: it records the sub-question's index as the
 * selected position on the shared user answer, then opens the input dialog.
 */
package com.up91.android.exercise.view.adapter;

import android.view.View;

class OptionInputClickListener implements View.OnClickListener {
    final SubQuestionOptionAdapter owner;

    OptionInputClickListener(SubQuestionOptionAdapter feeder) {
        owner = feeder;
    }

    @Override
    public void onClick(View v) {
        owner.userAnswer.setSelectPosition(owner.subQuestion.getIndexPosition());
        owner.showInputDialog(owner.userAnswer);
    }
}
