/*
 * Resource service that the download callbacks create with the no-arg constructor. Construction
 * runs the shared course study injector to fill the inherited api field. Each query then forwards
 * its id unchanged to the matching CourseStudyApi method and returns that Observable as is.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.inject.component.CourseStudyInjector;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import java.util.List;

import rx.Observable;

/**
 * The resource service over the course study client. CourseDataManager.setProvider must have set
 * the client up before one is made.
 */
public class ResourceManager extends CourseStudyView implements CourseDataLayer.Resources {

    public ResourceManager() {
        CourseStudyInjector.InjectorHolder.getInstance().inject(this);
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrl(String videoId) {
        // No caching, retry or thread switching is added here, so the caller picks its schedulers;
        // the download callbacks block on the first emitted item.
        return api.queryVideoUrl(videoId);
    }

    @Override
    public Observable<VideoResource> queryVideo(String videoId) {
        return api.queryVideo(videoId);
    }

    @Override
    public Observable<DocumentResource> queryDocument(String documentId) {
        return api.queryDocument(documentId);
    }

    @Override
    public Observable<VideoDocRelation> queryVideoRelatedDoc(String videoId) {
        return api.queryVideoRelatedDoc(videoId);
    }

    @Override
    public Observable<VideoWord> queryVideoWord(String videoId) {
        return api.queryVideoWord(videoId);
    }
}
