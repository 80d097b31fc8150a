/*
 * Carries several question ids together with a serial id and an int type, read by Jackson from
 * QuestionId, SerialId and Type.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ErrorQuestion implements Serializable {

    /**
     * The singular JSON key QuestionId maps to a list, so one entry can hold many ids.
     */
    @JsonProperty("QuestionId")
    private List<Integer> questionId;

    @JsonProperty("SerialId")
    private String serialId;

    @JsonProperty("Type")
    private int type;


    public List<Integer> getQuestionId() {
        return questionId;
    }

    public String getSerialId() {
        return serialId;
    }

    public int getType() {
        return type;
    }

    public void setQuestionId(List<Integer> questionId) {
        this.questionId = questionId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setType(int type) {
        this.type = type;
    }

}
