/*
 * Wraps a single call to QuestionApi.checkAnswerIds as an Action. The constructor stores the
 * answer key and id list, and execute delegates to checkAnswerIds, returning its Boolean result as
 * the Serializable.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckAnswerIds implements Action {

    private String answerKey;
    private ArrayList<Integer> ids;

    /**
     * Leaves answerKey and ids null, so a later execute passes nulls to the API.
     */
    public CheckAnswerIds() {
    }

    public CheckAnswerIds(String answerKey, ArrayList<Integer> ids) {
        this.answerKey = answerKey;
        this.ids = ids;
    }

    public Boolean checkAnswerIds() throws Exception {
        return QuestionApi.checkAnswerIds(answerKey, ids);
    }

    @Override
    public Serializable execute() throws Exception {
        return checkAnswerIds();
    }
}
