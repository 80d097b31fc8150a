/*
 * On click, prepareSubmit runs first, then loadLocalQuestions gets the fragment's
 * pendingQuestionIds as read at click time.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseNavClickListenerAlt implements View.OnClickListener {

    final SmartExerciseFragment fragment;

    SmartExerciseNavClickListenerAlt(SmartExerciseFragment smartExerciseFragment) {
        fragment = smartExerciseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.loadLocalQuestions(fragment.pendingQuestionIds);
    }
}
