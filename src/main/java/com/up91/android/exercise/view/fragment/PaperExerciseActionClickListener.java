package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperExerciseActionClickListener implements View.OnClickListener {

    final PaperExerciseFragment fragment;

    PaperExerciseActionClickListener(PaperExerciseFragment paperExerciseFragment) {
        fragment = paperExerciseFragment;
    }

    /**
     * prepareSubmit runs before fetchQuestionIds, so the request starts only after that
     * preparation.
     */
    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.fetchQuestionIds();
    }
}
