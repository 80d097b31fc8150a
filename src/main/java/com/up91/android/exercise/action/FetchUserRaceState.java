package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.UserRaceState;

/**
 * The user's state in a race (RaceStatus) and when its formal statistics are out.
 */
public class FetchUserRaceState implements Action<UserRaceState> {

    private int courseId;
    private int raceId;

    public FetchUserRaceState(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    @Override
    public UserRaceState execute() throws Exception {
        return ExerciseApi.getUserRaceState(courseId, raceId);
    }
}
