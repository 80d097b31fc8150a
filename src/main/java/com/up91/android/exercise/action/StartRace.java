/*
 * Wraps the start of a race as an Action: execute sends the course and race ids to
 * ExerciseApi.startRace and returns its RequestBooleanResult; nothing here records a start, so
 * each execute sends a new request.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.RequestBooleanResult;

/**
 * Starts the user's race; the server counts the user's time from now.
 */
public class StartRace implements Action<RequestBooleanResult> {

    private int courseId;
    private int raceId;

    public StartRace(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    @Override
    public RequestBooleanResult execute() throws Exception {
        return ExerciseApi.startRace(courseId, raceId);
    }
}
