/*
 * Retrofit interface in which each method maps one GET under /course_study to an Observable of the
 * reply model, and the id argument fills the {videoId} or {documentId} path segment. Only
 * queryVideoUrl replies with a list; the other methods reply with one object.
 */
package com.nd.hy.android.platform.course.data.protocol;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The course study server: a course's resources by their id. Replies are the bare models.
 */
public interface CourseStudyApi {

    /**
     * One video can list several files, each with its own urls; VideoServiceCallback downloads the
     * first url of the first file that has one.
     */
    @GET("/course_study/videos/{videoId}/urls")
    Observable<List<VideoFileUrl>> queryVideoUrl(@Path("videoId") String videoId);

    @GET("/course_study/videos/{videoId}")
    Observable<VideoResource> queryVideo(@Path("videoId") String videoId);

    @GET("/course_study/documents/{documentId}")
    Observable<DocumentResource> queryDocument(@Path("documentId") String documentId);

    @GET("/course_study/videos/{videoId}/document_relation")
    Observable<VideoDocRelation> queryVideoRelatedDoc(@Path("videoId") String videoId);

    @GET("/course_study/videos/{videoId}/word")
    Observable<VideoWord> queryVideoWord(@Path("videoId") String videoId);
}
