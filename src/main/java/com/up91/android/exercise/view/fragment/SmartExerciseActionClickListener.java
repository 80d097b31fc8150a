/*
 * Click handler for a smart exercise action that makes the fragment prepare for submission and
 * then fetch question ids.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseActionClickListener implements View.OnClickListener {

    final SmartExerciseFragment fragment;

    SmartExerciseActionClickListener(SmartExerciseFragment smartExerciseFragment) {
        fragment = smartExerciseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.fetchQuestionIds();
    }
}
