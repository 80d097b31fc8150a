/*
 * Shows the user's notes exercise by passing all intent extras to MyNoteExerciseFragment and
 * placing it in the shared container.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.view.fragment.MyNoteExerciseFragment;

/**
 * Description : 我的笔记 Fragment Activity
 *
 */
public class MyNoteExerciseActivity extends ExerciseBaseActivity {

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		MyNoteExerciseFragment fragment = MyNoteExerciseFragment.newInstance(bundle);
		replaceFragment(fragment);
	}

}
