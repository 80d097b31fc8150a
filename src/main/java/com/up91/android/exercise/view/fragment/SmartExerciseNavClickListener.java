/*
 * Click handler that prepares submission on the smart exercise fragment, then passes its
 * pendingQuestionIds to loadLocalQuestions.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseNavClickListener implements View.OnClickListener {

    final SmartExerciseFragment fragment;

    SmartExerciseNavClickListener(SmartExerciseFragment smartExerciseFragment) {
        fragment = smartExerciseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.loadLocalQuestions(fragment.pendingQuestionIds);
    }
}
