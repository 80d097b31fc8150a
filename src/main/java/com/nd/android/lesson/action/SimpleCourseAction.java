/*
 * Action that loads a SimpleCourse by course id from CourseApi; execute returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class SimpleCourseAction implements Action {
    private long courseId;

    /**
     * Without arguments courseId stays 0.
     */
    public SimpleCourseAction() {
    }

    public SimpleCourseAction(long courseId) {
        this.courseId = courseId;
    }

    public SimpleCourse fetch() throws Exception {
        return CourseApi.getSimpleCourse(courseId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
