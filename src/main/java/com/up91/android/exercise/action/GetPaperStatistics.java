/*
 * Wraps a paper-statistics request as an Action: execute passes the stored id list to
 * BrushApi.getPaperStatistics, which joins it into a single comma-separated ids query for the
 * current user.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.BrushApi;
import com.up91.android.exercise.service.model.paper.PaperStatistics;

import java.util.ArrayList;

/**
 * The user's statistics of each paper, for the papers the user finished.
 */
public class GetPaperStatistics implements Action<ArrayList<PaperStatistics>> {

    /**
     * Held by reference, so changes made to the caller's list before execute runs are the ones
     * sent.
     */
    private ArrayList<Integer> paperIds;

    public GetPaperStatistics(ArrayList<Integer> paperIds) {
        this.paperIds = paperIds;
    }

    @Override
    public ArrayList<PaperStatistics> execute() throws Exception {
        return BrushApi.getPaperStatistics(paperIds);
    }
}
