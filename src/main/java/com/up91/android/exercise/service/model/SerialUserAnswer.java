/*
 * Packages one submitted answer: serialId, question id, answer strings, seconds spent and
 * platCode, written under camel-case JSON keys. The constructor sets all five values, and the
 * setters allow changes after building. Only answerList differs from its key, being written as
 * answers.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SerialUserAnswer implements Serializable {

    @JsonProperty("serialId")
    private String serialId;

    @JsonProperty("questionId")
    private int questionId;

    @JsonProperty("answers")
    private List<String> answerList;

    @JsonProperty("costSeconds")
    private int costSeconds;

    @JsonProperty("platCode")
    private String platCode;

    public SerialUserAnswer(String serialId, int questionId, List<String> answerList, int costSeconds,
            String platCode) {
        this.serialId = serialId;
        this.questionId = questionId;
        // The list is stored as given and not copied, so later changes the caller makes to it show
        // up in the serialized answer.
        this.answerList = answerList;
        this.costSeconds = costSeconds;
        this.platCode = platCode;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getPlatCode() {
        return platCode;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
