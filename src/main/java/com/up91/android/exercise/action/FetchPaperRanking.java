package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.BrushApi;

import java.util.ArrayList;

/**
 * The first count ranks of a paper (PaperRank), then the user's PaperStatistics as the last element.
 */
public class FetchPaperRanking implements Action<ArrayList<Object>> {

    private int paperId;
    private int count;

    public FetchPaperRanking(int paperId, int count) {
        this.paperId = paperId;
        this.count = count;
    }

    @Override
    public ArrayList<Object> execute() throws Exception {
        return BrushApi.getPaperRanking(paperId, count);
    }
}
