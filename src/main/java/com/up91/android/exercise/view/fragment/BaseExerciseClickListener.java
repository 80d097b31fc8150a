/*
 * Click handler that makes the shared exercise fragment store the current answer and then show the
 * next exercise.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class BaseExerciseClickListener implements View.OnClickListener {
    final BaseExerciseFragment fragment;

    BaseExerciseClickListener(BaseExerciseFragment baseExerciseFragment) {
        fragment = baseExerciseFragment;
    }

    @Override
    public void onClick(View v) {
        // The answer is saved first, and showNextExercise is called only after saveCurrentAnswer
        // returns.
        fragment.saveCurrentAnswer();
        fragment.showNextExercise();
    }
}
