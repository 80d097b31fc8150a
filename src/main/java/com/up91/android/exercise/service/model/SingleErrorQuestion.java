/*
 * Plain holder for a question id, a serialId string and an int type, with getters and setters and
 * no Jackson annotations, so any JSON binding uses these property names unchanged.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

public class SingleErrorQuestion implements Serializable {

    private int questionId;
    private String serialId;
    private int type;

    public int getQuestionId() {
        return questionId;
    }

    public String getSerialId() {
        return serialId;
    }

    public int getType() {
        return type;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
