/*
 * Holds a two-field reply read from the keys Result and QuestionId; both are kept as strings,
 * although other models here keep question ids as ints.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SaveCollectResult implements Serializable {

    @JsonProperty("Result")
    private String result;
    @JsonProperty("QuestionId")
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public String getResult() {
        return result;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
