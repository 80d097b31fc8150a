/*
 * Action that retrieves the answers a user has given on a paper through
 * ExerciseApi.getUserAnswers. It returns them as a BaseEntry holding a List of UserAnswer.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.UserAnswer;

import java.io.Serializable;
import java.util.List;

public class FetchUserAnswers implements Action {

    private int paperId;
    private int userId;

    public FetchUserAnswers() {
    }

    /**
     * paperId comes before userId, matching the order of the API call.
     */
    public FetchUserAnswers(int paperId, int userId) {
        this.paperId = paperId;
        this.userId = userId;
    }

    public BaseEntry<List<UserAnswer>> fetchUserAnswers() throws Exception {
        return ExerciseApi.getUserAnswers(paperId, userId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchUserAnswers();
    }
}
