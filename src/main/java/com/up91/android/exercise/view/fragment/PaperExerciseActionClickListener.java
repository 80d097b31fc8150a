package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperExerciseActionClickListener implements View.OnClickListener {

    final PaperExerciseFragment$2 outer;

    PaperExerciseActionClickListener(PaperExerciseFragment$2 paperExerciseFragment$2) {
        outer = paperExerciseFragment$2;
    }

    /**
     * prepareSubmit runs before requestPaperInfo, so the request starts only after that
     * preparation.
     */
    @Override
    public void onClick(View v) {
        outer.this$0.prepareSubmit();
        outer.this$0.requestPaperInfo();
    }
}
