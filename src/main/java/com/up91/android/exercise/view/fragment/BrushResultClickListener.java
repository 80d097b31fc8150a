/*
 * Handles taps in the brush result dialog. Any tap closes the dialog first. Then, based on the
 * tapped view, it posts the save-answers event, continues brushing, or starts cleaning the wrong
 * questions through the dialog's listener.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.up91.android.exercise.R;

import java.util.List;

class BrushResultClickListener implements View.OnClickListener {
    final BrushResultFragmentDialog dialog;

    BrushResultClickListener(BrushResultFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismiss comes before the id check, so a tap on an id not matched below still closes the
        // dialog.
        dialog.dismiss();
        int clicked = view.getId();
        if (clicked == R.id.tv_end_answer) {
            com.nd.hy.android.commons.bus.EventBus.post("SAVE_BRUSH_QUESTION_ANSWER");
        } else if (clicked == R.id.tv_answer_question) {
            // Continue fires only when the button shows the continue_brush_question text. With any
            // other text, the tap only closes the dialog.
            if (dialog.listener != null && dialog.answerQuestionView.getText().toString
                    ().equals(dialog.getText(R.string.continue_brush_question))) {
                dialog.listener.onContinue();
            }
        } else if (view.getId() == R.id.rl_error_question) {
            List<Integer> errorQuestionIds = dialog.questionData.getmErrorQuestionIds();
            // A null or empty error id list, or no listener, leaves nothing to clean, so the tap
            // only closes the dialog.
            if (errorQuestionIds != null && errorQuestionIds.size() > 0
                    && dialog.listener != null) {
                dialog.listener.onCleanQuestions(errorQuestionIds);
            }
        }
    }
}
