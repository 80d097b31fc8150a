package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseSerialClickListener implements View.OnClickListener {
    final ExerciseFragment$5 owner;

    ExerciseSerialClickListener(ExerciseFragment$5 exerciseFragment$5) {
        owner = exerciseFragment$5;
    }

    @Override
    public void onClick(View v) {
        // Starts owner.exerciseSerial, the serial held by the owner, after closing the tip dialog.
        owner.fragment.dismissTipDialog();
        owner.fragment.startExerciseSerial(owner.exerciseSerial);

    }

}
