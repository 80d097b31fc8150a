/*
 * Carries a note for one question, set only through the constructor; the @JsonProperty annotations
 * let Jackson write the private fields without getters.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SaveMyNote implements Serializable {

    @JsonProperty("questionId")
    private int questionId;

    @JsonProperty("content")
    private String content;

    public SaveMyNote(int questionId, String content) {
        this.questionId = questionId;
        this.content = content;
    }

}
