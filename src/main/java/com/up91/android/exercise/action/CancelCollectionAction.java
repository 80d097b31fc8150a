package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;

import java.util.ArrayList;

/**
 * Removes questions from the user's favourites; true when any of them was one.
 */
public class CancelCollectionAction implements Action<Boolean> {

    private ArrayList<Integer> questionIds;

    public CancelCollectionAction(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    @Override
    public Boolean execute() throws Exception {
        return QuestionApi.cancelCollection(questionIds);
    }
}
