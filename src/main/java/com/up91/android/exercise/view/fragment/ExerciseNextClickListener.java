package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseNextClickListener implements View.OnClickListener {
    final ExerciseFragment$2 owner;

    ExerciseNextClickListener(ExerciseFragment$2 exerciseFragment$2) {
        owner = exerciseFragment$2;
    }

    @Override
    public void onClick(View v) {
        // The tip dialog is dismissed before the next exercise starts.
        owner.fragment.dismissTipDialog();
        owner.fragment.startNextExercise();
    }
}
