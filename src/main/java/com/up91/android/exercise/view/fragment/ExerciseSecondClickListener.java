/*
 * A click listener that calls fetchUserRaceState on the exercise fragment it was given; it keeps
 * no state of its own besides that fragment.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseSecondClickListener implements View.OnClickListener {
    final ExerciseFragment fragment;

    ExerciseSecondClickListener(ExerciseFragment exerciseFragment) {
        fragment = exerciseFragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to fetchUserRaceState on the fragment.
        fragment.fetchUserRaceState();
    }
}
