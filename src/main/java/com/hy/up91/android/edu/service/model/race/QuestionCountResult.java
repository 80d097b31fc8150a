package com.hy.up91.android.edu.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * How many questions a race of the bank (or one of its catalogs) actually gets, for the count asked.
 */
public class QuestionCountResult implements Serializable {

    @JsonProperty("Count")
    private int count;
}
