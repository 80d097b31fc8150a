/*
 * Shows the collected-questions exercise by passing all intent extras unchanged to
 * CollectExerciseFragment and placing the fragment in the base container.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.view.fragment.CollectExerciseFragment;

/**
 * 收藏题
 */
public class CollectExerciseActivity extends ExerciseBaseActivity {
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		CollectExerciseFragment fragment = CollectExerciseFragment.newInstance(bundle);
		replaceFragment(fragment);
	}
}
