/*
 * Gives the study screen two lazy Observables, one for the course and one for its chapter tree,
 * each fetched through CourseApi and converted to the platform model. Nothing is requested until
 * someone subscribes, and each subscription makes a new blocking call on the io scheduler.
 */
package com.nd.android.lesson.view.study;

import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The study screen's data for a course of the shop: the course (CourseInfo, kept in the
 * platform course's exData) and its chapters with the user's progress (Chapter).
 */
public class LessonDataProvider extends BasePlatformDataProvider {

    /**
     * Fixed at construction; both requests use it.
     */
    private final long courseId;

    public LessonDataProvider(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public Observable<PlatformCourseInfo> getCourseInfo() {
        // fromCallable defers the blocking API call to subscription and passes any exception it
        // throws to onError.
        return Observable.fromCallable(new Callable<PlatformCourseInfo>() {
            @Override
            public PlatformCourseInfo call() throws Exception {
                return CourseApi.getCourseInfo(courseId).convertCourseInfo();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PlatformCatalog> getRootCatalog() {
        return Observable.fromCallable(new Callable<PlatformCatalog>() {
            @Override
            public PlatformCatalog call() throws Exception {
                // Chapters come back in the lesson model and are converted into the platform's
                // root catalog.
                return CourseApi.getChapter(courseId).convertPlatform();
            }
        }).subscribeOn(Schedulers.io());
    }
}
