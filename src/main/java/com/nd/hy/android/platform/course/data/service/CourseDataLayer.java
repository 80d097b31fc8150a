/*
 * Holds the resource service that views reach through getResourceService. The layer is built
 * around one Resources implementation and never replaces it, so every caller of the same layer
 * shares that service.
 */
package com.nd.hy.android.platform.course.data.service;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;

import java.util.List;

import rx.Observable;

/**
 * The data the course views get injected: the resource service.
 */
public class CourseDataLayer {

    /**
     * A course's resources by id, from the course study server.
     */
    public interface Resources {
        Observable<List<VideoFileUrl>> queryVideoUrl(String videoId);

        Observable<VideoResource> queryVideo(String videoId);

        Observable<DocumentResource> queryDocument(String documentId);

        Observable<VideoDocRelation> queryVideoRelatedDoc(String videoId);

        Observable<VideoWord> queryVideoWord(String videoId);
    }

    /**
     * Stored exactly as the constructor receives it, with no null check.
     */
    private final Resources resources;

    public CourseDataLayer(Resources resources) {
        this.resources = resources;
    }

    public Resources getResourceService() {
        return resources;
    }
}
