package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;

/**
 * Marks a wrong question as known (state 1) or takes the mark back (state 0).
 */
public class UpdateErrorQuestionState implements Action<Boolean> {

    private ErrorQuestionId questionId;

    public UpdateErrorQuestionState(ErrorQuestionId questionId) {
        this.questionId = questionId;
    }

    @Override
    public Boolean execute() throws Exception {
        return QuestionApi.updateErrorQuestionState(questionId);
    }
}
