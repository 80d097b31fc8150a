/*
 * Sends a user's answers for one paper through ExerciseApi.submitAnswers and returns the
 * RequestBooleanResult. All of this happens in one execute call, with no processing of the list
 * here.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitAnswers implements Action {

    private int paperId;
    private int userId;
    /**
     * Held by reference, so adding to the caller's list after construction but before execute
     * changes what gets submitted.
     */
    private ArrayList<RequestAnswer> answers;

    public SubmitAnswers() {
    }

    /**
     * Order is paperId, userId, answers, the same as the API call.
     */
    public SubmitAnswers(int paperId, int userId, ArrayList<RequestAnswer> answers) {
        this.paperId = paperId;
        this.userId = userId;
        this.answers = answers;
    }

    public RequestBooleanResult submitAnswers() throws Exception {
        return ExerciseApi.submitAnswers(paperId, userId, answers);
    }

    @Override
    public Serializable execute() throws Exception {
        return submitAnswers();
    }
}
