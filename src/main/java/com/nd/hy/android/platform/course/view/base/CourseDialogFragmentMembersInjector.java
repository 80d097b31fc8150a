/*
 * Members injector for BaseCourseDialogFragment. The AbsRxHermesDialogFragment superclass injector
 * runs first, then dataLayer is set from the provider. create is the entry point ViewComponentImpl
 * uses, and it passes a no-op superclass injector.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDialogFragmentMembersInjector implements MembersInjector<BaseCourseDialogFragment> {
    private final MembersInjector<AbsRxHermesDialogFragment> superInjector;
    private final Provider<CourseDataLayer> dataLayerProvider;

    public CourseDialogFragmentMembersInjector(MembersInjector<AbsRxHermesDialogFragment> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        // These asserts are active only with assertions enabled, so null arguments otherwise slip
        // through until injectMembers runs.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert dataLayerProvider != null;
        this.dataLayerProvider = dataLayerProvider;
    }

    @Override
    public void injectMembers(BaseCourseDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass injection must come before the subclass field, matching the other course
        // injectors.
        superInjector.injectMembers(instance);
        // Every dialog fragment built through the same component receives the one cached
        // CourseDataLayer from the scoped provider.
        instance.dataLayer = dataLayerProvider.get();
    }

    public static MembersInjector<BaseCourseDialogFragment> create(MembersInjector<AbsRxHermesDialogFragment> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        return new CourseDialogFragmentMembersInjector(superInjector, dataLayerProvider);
    }
}
