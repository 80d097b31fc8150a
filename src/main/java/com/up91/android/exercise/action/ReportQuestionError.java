/*
 * Wraps a question error report as an Action: the constructor keeps all four values, and execute
 * passes them in the same order to QuestionApi.reportQuestionError and returns its String result.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;

import java.util.ArrayList;

/**
 * Reports a fault in a question with its description and error types; returns the report's id.
 */
public class ReportQuestionError implements Action<String> {

    private int courseId;
    private int questionId;
    private String description;
    /**
     * Error type codes, passed on unchanged; nothing here checks for a null or empty list.
     */
    private ArrayList<Integer> types;

    public ReportQuestionError(int courseId, int questionId, String description, ArrayList<Integer> types) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.description = description;
        this.types = types;
    }

    @Override
    public String execute() throws Exception {
        return QuestionApi.reportQuestionError(courseId, questionId, description, types);
    }
}
