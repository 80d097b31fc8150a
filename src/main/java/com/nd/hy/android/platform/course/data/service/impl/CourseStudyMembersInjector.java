/*
 * Dagger members injector for CourseStudyView: injectMembers rejects a null target, then sets the
 * package-visible api and log fields from their providers, asking each provider again on every
 * call.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import retrofit.RestAdapter;

/**
 * Fills a CourseStudyView's api and log from their providers.
 */
public final class CourseStudyMembersInjector implements MembersInjector<CourseStudyView> {

    private final Provider<CourseStudyApi> apiProvider;
    private final Provider<RestAdapter.Log> logProvider;

    public CourseStudyMembersInjector(Provider<CourseStudyApi> apiProvider, Provider<RestAdapter.Log> logProvider) {
        this.apiProvider = apiProvider;
        this.logProvider = logProvider;
    }

    @Override
    public void injectMembers(CourseStudyView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether views share one api instance depends on the provider's scope, not on this class.
        instance.api = apiProvider.get();
        instance.log = logProvider.get();
    }

    public static MembersInjector<CourseStudyView> create(Provider<CourseStudyApi> apiProvider, Provider<RestAdapter.Log> logProvider) {
        return new CourseStudyMembersInjector(apiProvider, logProvider);
    }
}
