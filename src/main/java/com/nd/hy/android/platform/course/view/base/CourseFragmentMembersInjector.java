/*
 * Members injector for BaseCourseFragment. It first delegates to the AbsRxHermesFragment injector,
 * then assigns dataLayer from the provider. ViewComponentImpl creates it through create with a
 * no-op superclass injector.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseFragmentMembersInjector implements MembersInjector<BaseCourseFragment> {
    private final MembersInjector<AbsRxHermesFragment> superInjector;
    private final Provider<CourseDataLayer> dataLayerProvider;

    public CourseFragmentMembersInjector(MembersInjector<AbsRxHermesFragment> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        // The asserts guard only when assertions are enabled. Without them a null is kept and
        // surfaces in injectMembers.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert dataLayerProvider != null;
        this.dataLayerProvider = dataLayerProvider;
    }

    @Override
    public void injectMembers(BaseCourseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass is injected before this class's field.
        superInjector.injectMembers(instance);
        // Through the component's scoped provider, all fragments share one CourseDataLayer
        // instance.
        instance.dataLayer = dataLayerProvider.get();
    }

    public static MembersInjector<BaseCourseFragment> create(MembersInjector<AbsRxHermesFragment> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        return new CourseFragmentMembersInjector(superInjector, dataLayerProvider);
    }
}
