/*
 * Base activity for course screens. The constructor asks the shared view injector to fill
 * mDataLayer. onBaseCreate inflates the layout from getLayoutId and binds views with ButterKnife,
 * and onDestroy unbinds them. Fragment and view lookups cast to whatever type the caller expects.
 */
package com.nd.hy.android.platform.course.view.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.di.ViewInjector.ViewInjectorHolder;

public abstract class BaseCourseActivity extends AbsRxCompatActivity {

	/**
	 * CourseActivityMembersInjector sets this during construction. It stays null if
	 * ViewInjectorHolder had no injector at that moment.
	 */
	CourseDataLayer mDataLayer;

	public BaseCourseActivity() {
		// Injection is skipped while no injector has been set.
		if (null != ViewInjectorHolder.getInstance()) {
			ViewInjectorHolder.getInstance().inject(this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <T extends Fragment> T findFragmentById(@IdRes int res) {
		return (T) getSupportFragmentManager().findFragmentById(res);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <T extends Fragment> T findFragmentByTag(String res) {
		return (T) getSupportFragmentManager().findFragmentByTag(res);
	}

	protected abstract int getLayoutId();

	protected <T> T findViewFromId(@IdRes int res) {
		// The cast is unchecked, so a wrong T fails with ClassCastException where the caller
		// assigns the result, not here.
		return (T) findViewById(res);
	}

	public CourseDataLayer getDataLayer() {
		return mDataLayer;
	}

	/**
	 * Uses the saved state when the activity is being restored, otherwise the launch intent's
	 * extras, which can be null when none were passed.
	 */
	protected Bundle getExData(Bundle savedInstanceState) {
        return savedInstanceState == null ? this.getIntent().getExtras() : savedInstanceState;
    }

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(getLayoutId());
		ButterKnife.inject(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the views bound in onBaseCreate before the framework tears the activity down.
		ButterKnife.reset(this);
		super.onDestroy();
	}
}
