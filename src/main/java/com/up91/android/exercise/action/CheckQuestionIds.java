/*
 * Action that forwards a user id and a list of question ids to BrushApi.checkQuestionIds and
 * returns its Boolean answer from execute.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.BrushApi;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckQuestionIds implements Action {

    private ArrayList<Integer> ids;
    private int userId;

    public CheckQuestionIds() {
    }

    /**
     * Takes userId first, the reverse of the field order; the API call also uses the
     * userId-then-ids order.
     */
    public CheckQuestionIds(int userId, ArrayList<Integer> ids) {
        this.ids = ids;
        this.userId = userId;
    }

    public Boolean checkQuestionIds() throws Exception {
        return BrushApi.checkQuestionIds(userId, ids);
    }

    @Override
    public Serializable execute() throws Exception {
        return checkQuestionIds();
    }
}
