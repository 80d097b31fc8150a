/*
 * Despite the fetch name, execute submits paper answers through BrushApi.submitPaperAnswers. It
 * returns the question ids that call reports, as an ArrayList of Integer.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.BrushApi;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FetchScoredQuestionIds implements Action {

    private int paperId;
    /**
     * Answers are grouped under Integer keys, each key mapping to a list of RequestAnswer; the map
     * is handed to the API as is.
     */
    private HashMap<Integer, ArrayList<RequestAnswer>> answers;
    private boolean submitted;
    private ArrayList<QuestionScore> scores;

    public FetchScoredQuestionIds() {
    }

    /**
     * The constructor takes scores before submitted, and the API call below uses that same order.
     */
    public FetchScoredQuestionIds(int paperId, HashMap<Integer, ArrayList<RequestAnswer>> answers, ArrayList<QuestionScore> scores, boolean submitted) {
        this.paperId = paperId;
        this.answers = answers;
        this.submitted = submitted;
        this.scores = scores;
    }

    public ArrayList<Integer> fetchScoredQuestionIds() throws Exception {
        // The API result is cast to ArrayList so it can be returned as the Serializable
        // ArrayList<Integer>.
        return (ArrayList) BrushApi.submitPaperAnswers(paperId, answers, scores, submitted);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchScoredQuestionIds();
    }
}
