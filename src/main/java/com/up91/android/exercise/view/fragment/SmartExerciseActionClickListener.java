package com.up91.android.exercise.view.fragment;

import android.view.View;

class SmartExerciseActionClickListener implements View.OnClickListener {

    final SmartExerciseFragment$2 outer;

    SmartExerciseActionClickListener(SmartExerciseFragment$2 smartExerciseFragment$2) {
        outer = smartExerciseFragment$2;
    }

    /**
     * prepareSubmit runs first, then the page is refreshed.
     */
    @Override
    public void onClick(View v) {
        outer.this$0.prepareSubmit();
        outer.this$0.refreshPage();
    }
}
