/*
 * Action that removes a set of question ids for a user via QuestionListApi.removeQuestions.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.QuestionListApi;

import java.io.Serializable;
import java.util.ArrayList;

public class RemoveQuestions implements Action {

    private ArrayList<Integer> ids;
    private int userId;

    public RemoveQuestions() {
    }

    public RemoveQuestions(ArrayList<Integer> ids, int userId) {
        this.ids = ids;
        this.userId = userId;
    }

    /**
     * The API call's own result is not kept; this method returns null as the None, so execute
     * yields null on success, and a failure surfaces only as the thrown exception.
     */
    public None removeQuestions() throws Exception {
        QuestionListApi.removeQuestions(ids, userId);
        return null;
    }

    @Override
    public Serializable execute() throws Exception {
        return removeQuestions();
    }
}
