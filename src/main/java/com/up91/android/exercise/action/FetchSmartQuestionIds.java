package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;

import java.util.ArrayList;

/**
 * Starts a smart serial of the bank; its questions are kept locally and their ids returned.
 */
public class FetchSmartQuestionIds implements Action<ArrayList<Integer>> {

    private int bankId;

    public FetchSmartQuestionIds(int bankId) {
        this.bankId = bankId;
    }

    @Override
    public ArrayList<Integer> execute() throws Exception {
        return QuestionApi.getSmartQuestionIds(bankId);
    }
}
