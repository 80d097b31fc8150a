/*
 * Submits brush answers for a paper, identified here by a String id, via
 * QuestionApi.submitBrushAnswers. Answers travel as a map from an Integer key to an answer list,
 * built either by the caller or by the list constructor.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SubmitBrushAnswers implements Action {

    private String paperId;
    private HashMap<Integer, ArrayList<BrushAnswer>> answers;

    public SubmitBrushAnswers() {
    }

    /**
     * Takes the caller's map as is, keys included.
     */
    public SubmitBrushAnswers(String paperId, HashMap<Integer, ArrayList<BrushAnswer>> answers) {
        this.paperId = paperId;
        this.answers = answers;
    }

    /**
     * All answers of the serial as one page.
     */
    public SubmitBrushAnswers(String paperId, ArrayList<BrushAnswer> answers) {
        // For example, a list of 3 answers becomes the map {0: [a1, a2, a3]}; a null list is
        // stored under key 0 as a null value.
        this.paperId = paperId;
        this.answers = new HashMap<Integer, ArrayList<BrushAnswer>>();
        this.answers.put(0, answers);
    }

    /**
     * Returns the None from the API so execute can pass it on.
     */
    public None submitBrushAnswers() throws Exception {
        return QuestionApi.submitBrushAnswers(paperId, answers);
    }

    @Override
    public Serializable execute() throws Exception {
        return submitBrushAnswers();
    }
}
