/*
 * Stores a paper id and a user id and, on execute, returns the ExerciseSerial that
 * ExerciseApi.getExerciseSerial produces for them.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.question.ExerciseSerial;

import java.io.Serializable;

public class FetchExerciseSerial implements Action {

    private int paperId;
    private int userId;

    public FetchExerciseSerial() {
    }

    public FetchExerciseSerial(int paperId, int userId) {
        this.paperId = paperId;
        this.userId = userId;
    }

    /**
     * Can be called directly as well as through execute; both make the same single API request.
     */
    public ExerciseSerial fetchExerciseSerial() throws Exception {
        return ExerciseApi.getExerciseSerial(paperId, userId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchExerciseSerial();
    }
}
