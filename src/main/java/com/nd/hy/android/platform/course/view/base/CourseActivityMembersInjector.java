/*
 * Dagger-style members injector for BaseCourseActivity. It runs the AbsRxCompatActivity injector
 * first, then assigns mDataLayer from the provider. ViewComponentImpl obtains it through create
 * and passes a no-op superclass injector.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseActivityMembersInjector implements MembersInjector<BaseCourseActivity> {
    private final MembersInjector<AbsRxCompatActivity> superInjector;
    private final Provider<CourseDataLayer> dataLayerProvider;

    public CourseActivityMembersInjector(MembersInjector<AbsRxCompatActivity> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        // These asserts check only when assertions are enabled. Otherwise a null argument is
        // stored and fails later in injectMembers.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert dataLayerProvider != null;
        this.dataLayerProvider = dataLayerProvider;
    }

    @Override
    public void injectMembers(BaseCourseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are filled before this class's own field.
        superInjector.injectMembers(instance);
        // The provider is asked on every injection. The scoped provider ViewComponentImpl supplies
        // returns the same CourseDataLayer each time.
        instance.mDataLayer = dataLayerProvider.get();
    }

    public static MembersInjector<BaseCourseActivity> create(MembersInjector<AbsRxCompatActivity> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        return new CourseActivityMembersInjector(superInjector, dataLayerProvider);
    }
}
