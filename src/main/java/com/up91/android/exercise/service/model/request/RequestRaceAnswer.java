/*
 * Sends a race's answers as a JSON body with the keys raceId, userAnswers and platCode, where each
 * element is a compact RequestAnswer.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RequestRaceAnswer implements Serializable {

    @JsonProperty("raceId")
    private int raceId;
    @JsonProperty("userAnswers")
    private List<RequestAnswer> userAnswers;
    @JsonProperty("platCode")
    private String platCode;

    /**
     * Values are set once here, since the class has no setters.
     */
    public RequestRaceAnswer(int raceId, List<RequestAnswer> userAnswers, String platCode) {
        this.raceId = raceId;
        this.userAnswers = userAnswers;
        this.platCode = platCode;
    }

    public String getPlatCode() {
        return platCode;
    }

    public int getRaceId() {
        return raceId;
    }

    public List<RequestAnswer> getUserAnswers() {
        return userAnswers;
    }
}
