/*
 * Action that fetches a race's questions through QuestionListApi and keeps them locally, starting
 * from a given index in the id list.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.QuestionListApi;

import java.util.ArrayList;

/**
 * Keeps a race's questions locally, starting with the one at position.
 */
public class FetchRemoteQuestions implements Action<None> {

    private ArrayList<Integer> questionIds;
    private int position;

    public FetchRemoteQuestions(ArrayList<Integer> questionIds, int position) {
        this.questionIds = questionIds;
        // Position is an index into questionIds and is handed to the API as is.
        this.position = position;
    }

    @Override
    public None execute() throws Exception {
        // The API returns nothing the caller needs; success means the call returned, and failure
        // comes back as the thrown exception.
        QuestionListApi.fetchRemoteQuestions(questionIds, position);
        return null;
    }
}
