/*
 * Runnable whose run asks the shared exercise fragment to refresh its question, passing the flag
 * true.
 */
package com.up91.android.exercise.view.fragment;

class ExerciseDelayedRefresh implements Runnable {
    final BaseExerciseFragment fragment;

    ExerciseDelayedRefresh(BaseExerciseFragment baseExerciseFragment) {
        fragment = baseExerciseFragment;
    }

    @Override
    public void run() {
        fragment.refreshQuestion(true);
    }
}
