package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.up91.android.exercise.service.model.question.ExerciseSerial;

class ExerciseSerialClickListener implements View.OnClickListener {
    final ExerciseFragment fragment;
    final ExerciseSerial exerciseSerial;

    ExerciseSerialClickListener(ExerciseFragment exerciseFragment, ExerciseSerial exerciseSerial) {
        fragment = exerciseFragment;
        this.exerciseSerial = exerciseSerial;
    }

    @Override
    public void onClick(View v) {
        // Starts the race again with the serial it was given, after closing the tip dialog.
        fragment.prepareSubmit();
        fragment.startRace(exerciseSerial);

    }

}
