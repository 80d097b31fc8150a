/*
 * Holds one answered question for a brush submission: question id, chosen answers, seconds spent
 * and a serial id. The constructor fixes all four values, and there are no setters.
 */
package com.up91.android.exercise.service.model.request;

import java.io.Serializable;
import java.util.List;

public class BrushAnswer implements Serializable {

    private int QuestionId;
    private List<String> Answers;
    private int CostSeconds;
    private String serialId;

    public BrushAnswer(int questionId, List<String> answers, int costSeconds, String serialId) {
        QuestionId = questionId;
        // Stores the caller's list reference as passed, so later changes to that list show up
        // here.
        Answers = answers;
        CostSeconds = costSeconds;
        this.serialId = serialId;
    }


    public List<String> getAnswers() {
        return Answers;
    }

    public int getCostSeconds() {
        return CostSeconds;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public String getSerialId() {
        return serialId;
    }
}
