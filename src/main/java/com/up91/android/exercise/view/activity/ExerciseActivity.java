/*
 * Hosts ExerciseFragment, built from the bundle stored under EXERCISE_ACTIVITY_INTENT in the
 * intent. The first press of the back key is posted to the event bus instead of finishing the
 * activity.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.fragment.ExerciseFragment;

/**
 * 练习界面.
 */
public class ExerciseActivity extends AssistActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_exercise;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getBundleExtra("EXERCISE_ACTIVITY_INTENT");
		FragmentManager fm = getSupportFragmentManager();
		// On recreation the fragment manager has already restored the fragment, so it is added
		// only when the container is empty.
		if (fm.findFragmentById(R.id.fragment_container) == null) {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.fragment_container, ExerciseFragment.newInstance(bundle));
			transaction.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is posted as an event instead of closing the activity directly
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			EventBus.post("KEYCODE_BACK");
			// Returning true consumes the press. Held-key repeats and other keys fall through to
			// super.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
