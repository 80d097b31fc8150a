package com.nd.android.lesson.service.api;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The course shop's server: replies are the bare models, errors come back as BizException.
 */
public enum AppClient {

    INSTANCE;

    public interface LessonApi {
        @GET("/lesson/users/{userId}/enrolments")
        EnrolmentsCourses getEnrolmentsCourses(@Path("userId") long userId, @Query("page") int pageNo) throws BizException;

        @GET("/lesson/users/{userId}/courses/{courseId}/joined")
        Boolean isCourseJoined(@Path("userId") long userId, @Path("courseId") long courseId) throws BizException;

        @GET("/lesson/courses/{courseId}")
        CourseInfo getCourseInfo(@Path("courseId") long courseId, @Query("user_id") long userId) throws BizException;
    }

    private final LessonApi api;

    AppClient() {
        api = RestAdapters.create(LessonApi.class, new BizErrorHandler());
    }

    public LessonApi getApi() {
        return api;
    }
}
