/*
 * Fetches a single Question by id via NoteApi.getQuestion and returns it from execute.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.NoteApi;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;

public class FetchQuestion implements Action {

    private int questionId;

    /**
     * questionId stays 0 with this constructor, and 0 is then the id requested.
     */
    public FetchQuestion() {
    }

    public FetchQuestion(int questionId) {
        this.questionId = questionId;
    }

    public Question fetchQuestion() throws Exception {
        return NoteApi.getQuestion(questionId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchQuestion();
    }
}
