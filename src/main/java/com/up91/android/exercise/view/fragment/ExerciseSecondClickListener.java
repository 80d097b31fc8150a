package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseSecondClickListener implements View.OnClickListener {
    final ExerciseFragment$3 owner;

    ExerciseSecondClickListener(ExerciseFragment$3 exerciseFragment$3) {
        owner = exerciseFragment$3;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to handleSecondOption on owner.fragment.
        owner.fragment.handleSecondOption();
    }
}
