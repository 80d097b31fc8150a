package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseNavClickListener implements View.OnClickListener {

    final SmartExerciseFragment$3 outer;

    SmartExerciseNavClickListener(SmartExerciseFragment$3 smartExerciseFragment$3) {
        outer = smartExerciseFragment$3;
    }

    /**
     * After prepareSubmit, loads pendingQuestionIds as they stand at click time.
     */
    @Override
    public void onClick(View v) {
        outer.this$0.prepareSubmit();
        outer.this$0.loadQuestionIds(outer.this$0.pendingQuestionIds);
    }
}
