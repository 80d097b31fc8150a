/*
 * Wraps a race ranking request as an Action: execute passes the race id and the requested row
 * count to ExerciseApi.getRankList and returns its list as it comes back.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.race.Rank;

import java.util.ArrayList;

/**
 * The first count ranks of a race and the user's own row.
 */
public class RankListRequest implements Action<ArrayList<Rank>> {

    private int raceId;
    private int count;

    public RankListRequest(int raceId, int count) {
        this.raceId = raceId;
        this.count = count;
    }

    @Override
    public ArrayList<Rank> execute() throws Exception {
        return ExerciseApi.getRankList(raceId, count);
    }
}
