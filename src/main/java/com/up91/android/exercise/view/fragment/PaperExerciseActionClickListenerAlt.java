package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperExerciseActionClickListenerAlt implements View.OnClickListener {

    final PaperExerciseFragment$2 outer;

    PaperExerciseActionClickListenerAlt(PaperExerciseFragment$2 paperExerciseFragment$2) {
        outer = paperExerciseFragment$2;
    }

    /**
     * Same steps as PaperExerciseActionClickListener: prepareSubmit first, then requestPaperInfo.
     */
    @Override
    public void onClick(View v) {
        outer.this$0.prepareSubmit();
        outer.this$0.requestPaperInfo();
    }
}
