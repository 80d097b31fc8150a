/*
 * Packages a paper id and a user id into an Action. Its execute asks
 * ExerciseApi.checkExerciseState about that pair and hands back the RequestBooleanResult
 * unchanged.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.RequestBooleanResult;

import java.io.Serializable;

public class CheckExerciseState implements Action {

    private int paperId;
    private int userId;

    /**
     * With this constructor both ids stay 0, and 0 is what execute sends.
     */
    public CheckExerciseState() {
    }

    public CheckExerciseState(int paperId, int userId) {
        this.paperId = paperId;
        this.userId = userId;
    }

    /**
     * Any exception from the API call propagates out of execute untouched.
     */
    public RequestBooleanResult checkExerciseState() throws Exception {
        return ExerciseApi.checkExerciseState(paperId, userId);
    }

    @Override
    public Serializable execute() throws Exception {
        return checkExerciseState();
    }
}
