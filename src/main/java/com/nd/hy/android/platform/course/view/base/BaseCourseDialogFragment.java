/*
 * Base dialog fragment that receives dataLayer from the shared injector at construction and offers
 * a typed view lookup.
 */
package com.nd.hy.android.platform.course.view.base;

import android.support.annotation.IdRes;
import android.view.View;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.di.ViewInjector.ViewInjectorHolder;

public abstract class BaseCourseDialogFragment extends AbsRxHermesDialogFragment {

	CourseDataLayer dataLayer;

	public BaseCourseDialogFragment() {
		// Unlike BaseCourseActivity there is no null check, so constructing this before
		// ViewInjectorHolder holds an injector throws NullPointerException.
		ViewInjectorHolder.getInstance().inject(this);
	}

	/**
	 * The Class argument is never read and only fixes T for the caller. The lookup returns null
	 * until the fragment's view exists.
	 */
	protected <T> T findView(@IdRes final int id, Class<T> ignored) {
        final View view = this.getView();
        return (view == null) ? null : (T) view.findViewById(id);
    }

	public CourseDataLayer getDataLayer() {
		return dataLayer;
	}
}
