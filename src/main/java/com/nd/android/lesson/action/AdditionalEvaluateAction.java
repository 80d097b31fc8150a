package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.request.CourseEvaluateApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * Action that posts a follow-up text to an existing course review and returns the review the
 * server sends back. With the no-argument constructor the id stays 0 and the content null, and
 * those are what get sent.
 */
public class AdditionalEvaluateAction implements Action {

    private int evaluateId;
    private String content;

    public AdditionalEvaluateAction() {
    }

    public AdditionalEvaluateAction(int evaluateId, String content) {
        this.evaluateId = evaluateId;
        this.content = content;
    }

    public CourseEvaluate fetch() throws Exception {
        return CourseEvaluateApi.submitAdditionalEvaluate(evaluateId, content);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
