/*
 * Holds the JSON Now value as an unparsed string, filled through the annotated field.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ServerTime implements Serializable {

    @JsonProperty("Now")
    private String time;

    public String getTime() {
        return time;
    }
}
