/*
 * Holds one bucket of a spread: a Type code from 1 to 3, named by the constants below, and a Count
 * for that bucket.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Spread implements Serializable {

    /**
     * These codes are compared against getType(); setType does not check the range, so other ints
     * are stored as given.
     */
    public static final int NO_MASTER = 1;
    public static final int STAY_INDENSIFY = 2;
    public static final int HAS_MASTER = 3;

    /**
     * 1:未掌握构架加强知识点 2:巩固知识点 3:已掌握知识点
     */
    @JsonProperty("Type")
    private int type;
    @JsonProperty("Count")
    private int count;

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }
}
