package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the answers of a brush serial and returns the bank's knowledge tree from the catalog on.
 * answerMode is the mode the serial was answered in (1 normal, 2 endless).
 */
public class RefreshBrushQuestion implements Action<RefreshQuestion> {

    private HashMap<Integer, ArrayList<BrushAnswer>> answers;
    private int catalogId;
    private int answerMode;
    private int bankId;

    public RefreshBrushQuestion(HashMap<Integer, ArrayList<BrushAnswer>> answers, int catalogId, int answerMode, int bankId) {
        this.answers = answers;
        this.catalogId = catalogId;
        this.answerMode = answerMode;
        this.bankId = bankId;
    }

    @Override
    public RefreshQuestion execute() throws Exception {
        return QuestionApi.refreshBrushQuestion(answers, catalogId, answerMode, bankId);
    }
}
