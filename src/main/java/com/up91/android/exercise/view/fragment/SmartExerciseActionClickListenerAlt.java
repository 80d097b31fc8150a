package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseActionClickListenerAlt implements View.OnClickListener {

    final SmartExerciseFragment$2 outer;

    SmartExerciseActionClickListenerAlt(SmartExerciseFragment$2 smartExerciseFragment$2) {
        outer = smartExerciseFragment$2;
    }

    /**
     * Same steps as SmartExerciseActionClickListener: prepareSubmit, then refreshPage.
     */
    @Override
    public void onClick(View v) {
        outer.this$0.prepareSubmit();
        outer.this$0.refreshPage();
    }
}
