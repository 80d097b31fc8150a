/*
 * Shows the smart exercise by passing the bundle stored under EXERCISE_ACTIVITY_INTENT in the
 * intent, rather than all the extras, to SmartExerciseFragment.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.view.fragment.SmartExerciseFragment;

/**
 * Description : 智能刷题
 *
 */
public class SmartExerciseActivity extends ExerciseBaseActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // A missing bundle is passed on as null, unchanged.
        Bundle bundle = getIntent().getBundleExtra("EXERCISE_ACTIVITY_INTENT");
        SmartExerciseFragment fragment = SmartExerciseFragment.newInstance(bundle);
        replaceFragment(fragment);
    }
}
