package com.up91.android.exercise.view.fragment;

import com.up91.android.exercise.util.StringUtils;
import com.up91.android.exercise.util.TextSwitchAnimator;

/**
 * Adds the new answered and right counts into brushData and animates the changes in the result
 * dialog.
 */
class UpdateProgressRunnable implements Runnable {
    final BrushResultFragmentDialog dialog;

    UpdateProgressRunnable(BrushResultFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A zero increment leaves the answered count and its text unchanged.
        if (dialog.brushData.getAddHasAnswerQuestion() != 0) {
            dialog.brushData.setHasAnswerQuestionCount(
                    dialog.brushData.getAddHasAnswerQuestion() + dialog.brushData.getHasAnswerQuestionCount());
            TextSwitchAnimator.animateTextSwitch(dialog.answerCountView,
                    StringUtils.formatWithSign(dialog.brushData.getAddHasAnswerQuestion()),
                    String.valueOf(dialog.brushData.getHasAnswerQuestionCount()));
        }

        // The right count is always added to, even when its increment is zero.
        dialog.brushData.setHasAnswerQuestionRightCount(
                dialog.brushData.getAddHasAnswerQuestionRight() + dialog.brushData
                        .getHasAnswerQuestionRightCount());
        int lastRightProgress = dialog.rightProgressBar.getProgress();
        int currentRightProgress = dialog.brushData.getHasAnswerQuestionRightProgress();
        // The change shown is the difference from the bar's current progress. For example, with
        // the bar at 40 and new progress 55, the text shows +15 and then 55 as a percent. With no
        // change, the text is set directly.
        final int rightRateChanged = currentRightProgress - lastRightProgress;
        if (rightRateChanged != 0) {
            TextSwitchAnimator.animateTextSwitch(dialog.rightRateView,
                    StringUtils.formatPercent(StringUtils.formatWithSign(rightRateChanged)),
                    StringUtils.formatPercent(currentRightProgress));
        } else {
            dialog.rightRateView.setText(StringUtils.formatPercent(currentRightProgress));
        }

        // The bars are updated only after the difference is read, because the right bar's old
        // value is its base.
        dialog.rightProgressBar.setProgress(
                dialog.brushData.getHasAnswerQuestionRightProgress());
        dialog.answerProgressBar.setProgress(
                dialog.brushData.getHasAnswerQuestionProgress());
    }
}
