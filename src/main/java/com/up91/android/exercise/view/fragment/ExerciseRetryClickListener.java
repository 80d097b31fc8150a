/*
 * On click, runs the fragment's prepareSubmit first and then asks the fragment to fetch the
 * question ids again.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseRetryClickListener implements View.OnClickListener {
    final ExerciseFragment fragment;

    ExerciseRetryClickListener(ExerciseFragment exerciseFragment) {
        fragment = exerciseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.fetchQuestionIds();
    }

}
