package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.RequestBooleanResult;

/**
 * Ends the user's race after the answers are committed. A race the user already ended fails with
 * the server's message "用户已经结束竞赛".
 */
public class EndRace implements Action<RequestBooleanResult> {

    private int courseId;
    private int raceId;

    public EndRace(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    @Override
    public RequestBooleanResult execute() throws Exception {
        return ExerciseApi.endRace(courseId, raceId);
    }
}
