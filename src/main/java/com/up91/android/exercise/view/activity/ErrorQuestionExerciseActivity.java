/*
 * Shows the wrong-question exercise by passing all intent extras to ErrorQuestionExerciseFragment
 * and placing it in the shared container.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.R;
import com.up91.android.exercise.view.fragment.ErrorQuestionExerciseFragment;

public class ErrorQuestionExerciseActivity extends ExerciseBaseActivity {
	/**
	 * Returns the same layout as the base class, so the fragment container id used by
	 * replaceFragment is present.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_exercise;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		ErrorQuestionExerciseFragment fragment = ErrorQuestionExerciseFragment.newInstance(bundle);
		replaceFragment(fragment);
	}
}
