package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.QuestionApi;

/**
 * Leaves a practice serial (favourites, wrong questions): the server takes no more answers in it.
 */
public class ExitExerciseAction implements Action<None> {

    private String serialId;

    public ExitExerciseAction(String serialId) {
        this.serialId = serialId;
    }

    @Override
    public None execute() throws Exception {
        return QuestionApi.exitExercise(serialId);
    }
}
