/*
 * On click, runs the fragment's prepareSubmit first and then asks the fragment to sync the server
 * time.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseNextClickListener implements View.OnClickListener {
    final ExerciseFragment fragment;

    ExerciseNextClickListener(ExerciseFragment exerciseFragment) {
        fragment = exerciseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.syncServerTime();
    }
}
