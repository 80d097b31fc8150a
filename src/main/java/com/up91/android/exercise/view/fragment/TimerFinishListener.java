package com.up91.android.exercise.view.fragment;

import com.up91.android.exercise.view.widget.CountDownTimer;

/**
 * When the countdown finishes, reports time up to the fragment for its current question.
 */
class TimerFinishListener implements CountDownTimer.FinishListener {
    final BaseRaceQuestionFragment fragment;

    TimerFinishListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.onTimeUp(fragment.currentQuestion);
    }
}
