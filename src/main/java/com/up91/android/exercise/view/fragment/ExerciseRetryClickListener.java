package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseRetryClickListener implements View.OnClickListener {
    final ExerciseFragment$4 owner;

    ExerciseRetryClickListener(ExerciseFragment$4 exerciseFragment$4) {
        owner = exerciseFragment$4;
    }

    @Override
    public void onClick(View v) {
        // The tip dialog is closed first, so the reload does not run beneath it.
        owner.fragment.dismissTipDialog();
        owner.fragment.reloadExercise();
    }

}
