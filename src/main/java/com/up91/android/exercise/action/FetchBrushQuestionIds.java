/*
 * Action that asks QuestionApi.getBrushQuestionIds for a window of brush question ids within a
 * paper, set by a start offset and a count. It returns the BrushQuestionIds result.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;

import java.io.Serializable;

public class FetchBrushQuestionIds implements Action {

    private int paperId;
    /**
     * Passed through as a single String, unparsed here.
     */
    private String questionIds;
    private int start;
    private int count;

    public FetchBrushQuestionIds() {
    }

    /**
     * start and count are not validated; for example, start 20 and count 10 go to the API exactly
     * as 20 and 10.
     */
    public FetchBrushQuestionIds(int paperId, String questionIds, int start, int count) {
        this.paperId = paperId;
        this.questionIds = questionIds;
        this.start = start;
        this.count = count;
    }

    public BrushQuestionIds fetchBrushQuestionIds() throws Exception {
        return QuestionApi.getBrushQuestionIds(paperId, questionIds, start, count);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchBrushQuestionIds();
    }
}
