/*
 * Click handler for a paper exercise action: each click makes the fragment prepare for submission
 * and then fetch question ids, in that order.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperExerciseActionClickListenerAlt implements View.OnClickListener {

    final PaperExerciseFragment fragment;

    PaperExerciseActionClickListenerAlt(PaperExerciseFragment paperExerciseFragment) {
        fragment = paperExerciseFragment;
    }

    /**
     * Same steps as PaperExerciseActionClickListener: prepareSubmit first, then fetchQuestionIds.
     */
    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.fetchQuestionIds();
    }
}
