/*
 * Combines a paper id, a user id and a SpCollectQuestion into one QuestionApi.getCollectedExercise
 * call. That call is run by execute, which returns the resulting ExerciseSerial.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;

import java.io.Serializable;

public class FetchCollectedExercise implements Action {

    private int paperId;
    private int userId;
    /**
     * Held by reference from the constructor, so changes the caller makes to the object before
     * execute runs are seen by the call.
     */
    private SpCollectQuestion collectQuestion;

    /**
     * Fields keep their defaults here: both ids 0 and collectQuestion null.
     */
    public FetchCollectedExercise() {
    }

    public FetchCollectedExercise(int paperId, int userId, SpCollectQuestion collectQuestion) {
        this.paperId = paperId;
        this.userId = userId;
        this.collectQuestion = collectQuestion;
    }

    public ExerciseSerial fetchCollectedExercise() throws Exception {
        return QuestionApi.getCollectedExercise(paperId, userId, collectQuestion);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCollectedExercise();
    }
}
