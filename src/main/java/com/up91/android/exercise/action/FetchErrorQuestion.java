/*
 * Action that fetches, through QuestionApi.getErrorQuestion, the RequestErrorQuestion result for a
 * given paper and user. Its execute simply returns what fetchErrorQuestion returns.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;

import java.io.Serializable;

public class FetchErrorQuestion implements Action {

    private int paperId;
    private int userId;

    public FetchErrorQuestion() {
    }

    /**
     * Argument order is paperId then userId, matching the API call below.
     */
    public FetchErrorQuestion(int paperId, int userId) {
        this.paperId = paperId;
        this.userId = userId;
    }

    public RequestErrorQuestion fetchErrorQuestion() throws Exception {
        return QuestionApi.getErrorQuestion(paperId, userId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchErrorQuestion();
    }
}
