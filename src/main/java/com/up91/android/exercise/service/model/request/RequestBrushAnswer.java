/*
 * Bundles a batch of BrushAnswer entries with a serial id and platform code into one JSON body,
 * keyed by the JsonProperty annotations. All three values are fixed in the constructor, and only
 * getters exist.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RequestBrushAnswer implements Serializable {
    @JsonProperty("serialId")
    private String serialId;
    @JsonProperty("platCode")
    private String platCode;
    @JsonProperty("userAnswers")
    private List<BrushAnswer> userAnswers;


    /**
     * Each BrushAnswer carries its own serialId, which is not compared with the outer one here.
     */
    public RequestBrushAnswer(String serialId, String platCode, List<BrushAnswer> userAnswers) {
        this.serialId = serialId;
        this.platCode = platCode;
        this.userAnswers = userAnswers;
    }


    public String getPlatCode() {
        return platCode;
    }

    public String getSerialId() {
        return serialId;
    }

    public List<BrushAnswer> getUserAnswers() {
        return userAnswers;
    }
}
