/*
 * Click handler for the smart exercise fragment: each click prepares submission, then requests
 * question ids, in that order.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseActionClickListenerAlt implements View.OnClickListener {

    final SmartExerciseFragment fragment;

    SmartExerciseActionClickListenerAlt(SmartExerciseFragment smartExerciseFragment) {
        fragment = smartExerciseFragment;
    }

    /**
     * Same steps as SmartExerciseActionClickListener: prepareSubmit, then fetchQuestionIds.
     */
    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.fetchQuestionIds();
    }
}
