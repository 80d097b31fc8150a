/*
 * Jackson-mapped holder of a question bank's id and title. Both are read from the server's
 * "BankId" and "Title" fields, and unknown fields are ignored.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A question bank the user can practise.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bank implements Serializable {

    @JsonProperty("BankId")
    private int bankId;

    @JsonProperty("Title")
    private String title;

    public int getBankId() {
        return bankId;
    }

    public String getTitle() {
        return title;
    }
}
