package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.race.RaceStatistics;

/**
 * The user's result of a race with the averages, catalogs and answer-time areas.
 */
public class RaceStatisticsAction implements Action<RaceStatistics> {

    private int raceId;

    public RaceStatisticsAction(int raceId) {
        this.raceId = raceId;
    }

    @Override
    public RaceStatistics execute() throws Exception {
        return ExerciseApi.getRaceStatistics(raceId);
    }
}
