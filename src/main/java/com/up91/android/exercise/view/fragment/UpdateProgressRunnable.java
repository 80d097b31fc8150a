package com.up91.android.exercise.view.fragment;

import com.up91.android.exercise.util.StringUtils;
import com.up91.android.exercise.util.TextSwitchAnimator;

/**
 * Updates the brush result dialog's counters and progress bars. It adds the answered and
 * right-answer increments to the totals, then animates each changed number from a signed change to
 * its new value. Each run adds the increments again.
 */
class UpdateProgressRunnable implements Runnable {
    final BrushResultFragmentDialog dialog;

    UpdateProgressRunnable(BrushResultFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A zero increment leaves the answered count and its text untouched.
        if (dialog.questionData.getAddHasAnswerQuestion() != 0) {
            dialog.questionData.setHasAnswerQuestionCount(
                    dialog.questionData.getAddHasAnswerQuestion() + dialog.questionData.getHasAnswerQuestionCount());
            // The text changes from the signed increment to the new total, for example from "+3"
            // to "15".
            TextSwitchAnimator.animateTextSwitch(dialog.hasAnswerCountView,
                    StringUtils.formatWithSign(dialog.questionData.getAddHasAnswerQuestion()),
                    String.valueOf(dialog.questionData.getHasAnswerQuestionCount()));
        }

        // The right count is always updated, even when its increment is zero.
        dialog.questionData.setHasAnswerQuestionRightCount(
                dialog.questionData.getAddHasAnswerQuestionRight() + dialog.questionData
                        .getHasAnswerQuestionRightCount());
        // The old value is read from the bar before it is set below. Setting the bar first would
        // make the difference always zero.
        int lastRightProgress = dialog.rightProgressView.getProgress();
        int currentRightProgress = dialog.questionData.getHasAnswerQuestionRightProgress();
        // Example: bar at 40 and new progress 55 gives 15, so the text animates from a percent of
        // "+15" to a percent of 55.
        final int rightRateChanged = currentRightProgress - lastRightProgress;
        if (rightRateChanged != 0) {
            TextSwitchAnimator.animateTextSwitch(dialog.rightCountView,
                    StringUtils.formatPercent(StringUtils.formatWithSign(rightRateChanged)),
                    StringUtils.formatPercent(currentRightProgress));
        } else {
            // With no change, the text is set directly without animation.
            dialog.rightCountView.setText(StringUtils.formatPercent(currentRightProgress));
        }

        dialog.rightProgressView.setProgress(
                dialog.questionData.getHasAnswerQuestionRightProgress());
        dialog.progressView.setProgress(
                dialog.questionData.getHasAnswerQuestionProgress());
    }
}
