/*
 * Action that submits a course evaluation (a score and text) through CourseEvaluateApi and returns
 * the resulting CourseEvaluate; execute runs fetch, so each execute submits again.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.request.CourseEvaluateApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseEvaluateAction implements Action {

    private int courseId;
    private int score;
    private String content;

    public CourseEvaluateAction() {
    }

    public CourseEvaluateAction(int courseId, int score, String content) {
        this.courseId = courseId;
        this.score = score;
        this.content = content;
    }

    public CourseEvaluate fetch() throws Exception {
        return CourseEvaluateApi.submitEvaluate(courseId, score, content);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
