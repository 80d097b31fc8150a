package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.request.CourseEvaluateApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseEvaluateAction implements Action {

    private int courseId;
    private String userToken;

    public CourseEvaluateAction() {
    }

    public CourseEvaluateAction(int courseId, String userToken) {
        this.courseId = courseId;
        this.userToken = userToken;
    }

    public CourseEvaluate fetch() throws Exception {
        return CourseEvaluateApi.submitAdditionalEvaluate(courseId, userToken);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
