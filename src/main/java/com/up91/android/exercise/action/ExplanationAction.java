package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.question.Question;

/**
 * Sends the question's current answer to its serial once its explanation is shown; true when the
 * server has graded and recorded it.
 */
public class ExplanationAction implements Action<Boolean> {

    private Question question;

    public ExplanationAction(Question question) {
        this.question = question;
    }

    @Override
    public Boolean execute() throws Exception {
        return QuestionApi.submitAnswer(question);
    }
}
