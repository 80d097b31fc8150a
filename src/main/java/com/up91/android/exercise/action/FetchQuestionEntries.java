/*
 * Action that loads the questions of a paper for a given list of question ids and a page, via
 * QuestionListApi.getQuestionEntries. It returns them wrapped in a BaseEntry.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionListApi;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FetchQuestionEntries implements Action {

    private int paperId;
    /**
     * The caller's list is stored by reference, not copied, so edits to it before execute runs
     * change the request.
     */
    private ArrayList<Integer> ids;
    private int page;

    public FetchQuestionEntries() {
    }

    public FetchQuestionEntries(int paperId, ArrayList<Integer> ids, int page) {
        this.paperId = paperId;
        this.ids = ids;
        this.page = page;
    }

    /**
     * The BaseEntry wrapper is returned unchanged as the Serializable result.
     */
    public BaseEntry<List<Question>> fetchQuestionEntries() throws Exception {
        return QuestionListApi.getQuestionEntries(paperId, ids, page);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchQuestionEntries();
    }
}
