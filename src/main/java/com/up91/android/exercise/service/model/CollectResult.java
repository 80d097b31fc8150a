/*
 * A per-question result read from the JSON fields QuestionId and Result, with a serialId that has
 * no JSON mapping and is set locally. Both factories build entries whose serialId stays null until
 * setSerialId is called.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CollectResult implements Serializable {

    @JsonProperty("QuestionId")
    private int questionId;
    
    @JsonProperty("Result")
    private int result;
    
    private String serialId;

    public static CollectResult genNormalEntry(int questionId) {
        // Passes -1 as the result value.
        return getInstance(questionId, -1);
    }
    
    public static CollectResult getInstance(int questionId, int result) {
        CollectResult entry = new CollectResult();
        entry.questionId = questionId;
        entry.result = result;
        return entry;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getResult() {
        return result;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
