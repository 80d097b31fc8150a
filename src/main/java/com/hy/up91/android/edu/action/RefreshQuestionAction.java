/*
 * Refreshes one question in a paper through RefreshService, given the paper id, question id and
 * index, and returns the RefreshQuestion it gets back.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.biz.RefreshService;
import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.frame.action.ResultAction;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.io.Serializable;

/**
 * 刷新单道题目
 */
public class RefreshQuestionAction implements ResultAction {
    private int paperId;
    private int questionId;
    /**
     * index is passed through unchanged. Like the two ids, it is 0 when the empty constructor was
     * used.
     */
    private int index;

    public RefreshQuestionAction() {

    }

    public RefreshQuestionAction(int paperId, int questionId, int index) {
        this.paperId = paperId;
        this.questionId = questionId;
        this.index = index;
    }

    /**
     * Errors surface as BizException, which getResult lets through.
     */
    public RefreshQuestion execute() throws BizException {
        return RefreshService.refreshQuestion(paperId, questionId, index);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
