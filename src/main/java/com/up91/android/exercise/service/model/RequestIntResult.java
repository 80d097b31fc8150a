package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The server's answer to a request that returns one value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestIntResult implements Serializable {

    @JsonProperty("Result")
    private int result;

    public int getResult() {
        return result;
    }
}
