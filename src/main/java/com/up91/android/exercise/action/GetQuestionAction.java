package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.question.Question;

/**
 * Loads one question for a page and keeps it locally, answered in serialId, with its favourite
 * mark and the page's wrong-question type.
 */
public class GetQuestionAction implements Action<Question> {

    private int courseId;
    private int questionId;
    private String serialId;
    private int errorType;
    private boolean subjectiveExplain;

    public GetQuestionAction(int courseId, int questionId, String serialId, int errorType, boolean subjectiveExplain) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.serialId = serialId;
        this.errorType = errorType;
        this.subjectiveExplain = subjectiveExplain;
    }

    @Override
    public Question execute() throws Exception {
        return QuestionApi.getQuestion(courseId, questionId, serialId, errorType, subjectiveExplain);
    }
}
