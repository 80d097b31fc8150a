/*
 * Pairs a question id from the "Id" key with its list of float scores from "Scores"; Paper holds a
 * list of these under "QuestionScores".
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 小题得分
 */
public class QuestionScore implements Serializable {
    @JsonProperty("Id")
    private int questionId;

    @JsonProperty("Scores")
    private List<Float> scoreList;

    public int getQuestionId() {
        return questionId;
    }

    public List<Float> getScoreList() {
        return scoreList;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setScoreList(List<Float> scoreList) {
        this.scoreList = scoreList;
    }

}
