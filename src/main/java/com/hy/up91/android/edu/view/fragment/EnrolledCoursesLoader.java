/*
 * Func0 source for the enrolled courses, for use with a deferring Rx operator, that builds a
 * one-item Observable from the data helper's list.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class EnrolledCoursesLoader implements Func0<Observable<List<EnrolmentsCourse>>> {
    final OffLineCourseFragment fragment;

    EnrolledCoursesLoader(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    public Observable<List<EnrolmentsCourse>> loadEnrolledCourses() {
        // getEnrolledCourses runs synchronously on the thread that invokes call, before just wraps
        // its result.
        return Observable.just(CourseDataHelper.getEnrolledCourses());
    }

    @Override
    public Observable<List<EnrolmentsCourse>> call() {
        return loadEnrolledCourses();
    }
}
