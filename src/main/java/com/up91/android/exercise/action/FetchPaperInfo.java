package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.BrushApi;
import com.up91.android.exercise.service.model.paper.PaperInfo;

/**
 * Loads a paper's question ids, parts and scores, and keeps its questions locally. racing starts
 * (or goes on with) the user's attempt; explain also keeps the user's answers.
 */
public class FetchPaperInfo implements Action<PaperInfo> {

    private int paperId;
    private boolean racing;
    private int position;
    private boolean explain;

    public FetchPaperInfo(int paperId, boolean racing, int position, boolean explain) {
        this.paperId = paperId;
        this.racing = racing;
        this.position = position;
        this.explain = explain;
    }

    @Override
    public PaperInfo execute() throws Exception {
        return BrushApi.getPaperInfo(paperId, racing, position, explain);
    }
}
