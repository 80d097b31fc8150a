package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * Action that loads one course's info from the server by id. With the no-argument constructor the
 * id stays 0, and that is what gets requested.
 */
public class CourseInfoAction implements Action {
    private long courseId;

    public CourseInfoAction() {
    }

    public CourseInfoAction(long courseId) {
        this.courseId = courseId;
    }

    public CourseInfo fetch() throws Exception {
        return CourseApi.getCourseInfo(courseId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
