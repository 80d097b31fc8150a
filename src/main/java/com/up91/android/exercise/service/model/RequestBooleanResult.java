package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The server's answer to a request that returns one value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestBooleanResult implements Serializable {

    @JsonProperty("Result")
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
