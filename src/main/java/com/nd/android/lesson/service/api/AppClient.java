package com.nd.android.lesson.service.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;

import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.JacksonConverter;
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
    }

    private final LessonApi api;

    AppClient() {
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        api = new RestAdapter.Builder().setEndpoint(AppConfig.baseUrl)
                .setClient(new UrlConnectionClient())
                .setConverter(new JacksonConverter(mapper))
                .setErrorHandler(new BizErrorHandler())
                .build().create(LessonApi.class);
    }

    public LessonApi getApi() {
        return api;
    }
}
