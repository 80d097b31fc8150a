package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;

import retrofit.RestAdapter;

/**
 * A user of the course study client: CourseStudyInjector fills its api and log.
 */
public class CourseStudyView {

    CourseStudyApi api;

    RestAdapter.Log log;

    public CourseStudyApi getApi() {
        return api;
    }
}
