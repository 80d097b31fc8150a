/*
 * Base fragment for course screens that receives dataLayer from the shared injector. When given
 * both an AppBarLayout and a SwipeRefreshLayout, it links pull-to-refresh to the app bar's scroll
 * offset through a FragmentAppBarListener. That listener is attached in onResume and detached in
 * onPause.
 */
package com.nd.hy.android.platform.course.view.base;

import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.di.ViewInjector.ViewInjectorHolder;

public abstract class BaseCourseFragment extends AbsRxHermesFragment {

	CourseDataLayer dataLayer;

	/**
	 * FragmentAppBarListener reads this field directly, which is why it has package access.
	 */
	SwipeRefreshLayout swipeRefreshLayout;

	private AppBarLayout.OnOffsetChangedListener offsetListener;
	private AppBarLayout appBarLayout;

	public BaseCourseFragment() {
		// Throws NullPointerException if no injector has been set in ViewInjectorHolder yet.
		ViewInjectorHolder.getInstance().inject(this);
	}

	protected <T> T findView(@IdRes final int id, Class<T> ignored) {
		final View view = this.getView();
		return (view == null) ? null : (T) view.findViewById(id);
	}

	/**
	 * Both layouts must be set before onResume for the listener to be created. Setting them later
	 * takes effect only at the next resume.
	 */
	public void setAppBarLayout(AppBarLayout appBarLayout) {
		this.appBarLayout = appBarLayout;
	}

	protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	/**
	 * Subclasses return false to stop the app bar offset from enabling or disabling refresh.
	 */
	protected boolean canToggleRefresh() {
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (offsetListener != null) {
			// This removal pairs with the add in onResume, so the listener is registered at most
			// once while the fragment is resumed.
			appBarLayout.removeOnOffsetChangedListener(offsetListener);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is created once both layouts are known and re-attached on every resume.
		if (offsetListener == null) {
			if (appBarLayout != null && swipeRefreshLayout != null) {
				offsetListener = new FragmentAppBarListener(this);
				appBarLayout.addOnOffsetChangedListener(offsetListener);
			}
		} else {
			appBarLayout.addOnOffsetChangedListener(offsetListener);
		}
	}
}
