package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Retry after the given question ids did not pass the check against their serial: checks them
 * again.
 */
class SmartExerciseVerifyClickListener implements View.OnClickListener {

    final SmartExerciseFragment fragment;

    SmartExerciseVerifyClickListener(SmartExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.loadLocalQuestions(fragment.pendingQuestionIds);
    }
}
