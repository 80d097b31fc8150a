/*
 * Describes the grading of one subjective question: time spent, question id, answer texts, given
 * scores and a flag for including answers. Jackson maps each field to the JSON key in its
 * JsonProperty annotation, so the Java names and the wire names can differ.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class GradeSubjectiveAnswer implements Serializable {

    @JsonProperty("costSeconds")
    private int costSeconds;
    @JsonProperty("questionId")
    private int questionId;
    /**
     * Written under the JSON key "answers", not under the field name answerList.
     */
    @JsonProperty("answers")
    private List<String> answerList;
    /**
     * Written under "scores"; it stays null until setScoreList is called.
     */
    @JsonProperty("scores")
    private List<Float> scoreList;
    @JsonProperty("includeAnswer")
    private boolean includeAnswer;


    /**
     * Leaves every field at its default (0, null, false), so Jackson or the caller must fill it
     * through the setters.
     */
    public GradeSubjectiveAnswer() {
    }


    public List<String> getAnswerList() {
        return answerList;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public int getQuestionId() {
        return questionId;
    }

    public List<Float> getScoreList() {
        return scoreList;
    }

    public boolean isIncludeAnswer() {
        return includeAnswer;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setIncludeAnswer(boolean includeAnswer) {
        this.includeAnswer = includeAnswer;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setScoreList(List<Float> scoreList) {
        this.scoreList = scoreList;
    }
}
