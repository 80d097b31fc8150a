/*
 * Action that loads a CourseDetail by course id from CourseApi; execute returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseDetailAction implements Action {
    private long courseId;

    /**
     * Without arguments courseId stays 0.
     */
    public CourseDetailAction() {
    }

    public CourseDetailAction(long courseId) {
        this.courseId = courseId;
    }

    public CourseDetail fetch() throws Exception {
        return CourseApi.getCourseDetail(courseId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
