package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseNavClickListenerAlt implements View.OnClickListener {

    final SmartExerciseFragment$3 outer;

    SmartExerciseNavClickListenerAlt(SmartExerciseFragment$3 smartExerciseFragment$3) {
        outer = smartExerciseFragment$3;
    }

    /**
     * Identical to SmartExerciseNavClickListener; pendingQuestionIds is read when clicked.
     */
    @Override
    public void onClick(View v) {
        outer.this$0.prepareSubmit();
        outer.this$0.loadQuestionIds(outer.this$0.pendingQuestionIds);
    }
}
