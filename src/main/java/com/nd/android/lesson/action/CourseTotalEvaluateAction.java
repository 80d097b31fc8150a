/*
 * Action that fetches the CourseTotalEvaluate for one course from CourseTotalEvaluateApi; execute
 * returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.request.CourseTotalEvaluateApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseTotalEvaluateAction implements Action {

    private int courseId;

    /**
     * Without arguments courseId stays 0.
     */
    public CourseTotalEvaluateAction() {
    }

    public CourseTotalEvaluateAction(int courseId) {
        this.courseId = courseId;
    }

    public CourseTotalEvaluate fetch() throws Exception {
        return CourseTotalEvaluateApi.getTotalEvaluate(courseId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
