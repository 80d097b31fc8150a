/*
 * Single-instance Retrofit client for the course resource cloud. The enum's one constant builds
 * the CloudApi proxy once, when the enum is first used, and every caller shares it.
 */
package com.hy.up91.android.edu.service.cloud;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.nd.hy.android.platform.course.data.model.VideoResource;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * The cloud of the course resources, at the base url of the app's config.
 */
public enum CloudClient {

    INSTANCE;

    public interface CloudApi {
        /**
         * The resource id fills the path segment, so id abc gives /course_study/cloud/videos/abc.
         */
        @GET("/course_study/cloud/videos/{resourceId}")
        BaseEntry<VideoResource> getVideoResource(@Path("resourceId") String resourceId) throws BizException;
    }

    private final CloudApi api;

    CloudClient() {
        // Errors of the calls go to a BizErrorHandler made for this client.
        api = RestAdapters.create(CloudApi.class, new BizErrorHandler());
    }

    public CloudApi getApi() {
        return api;
    }
}
