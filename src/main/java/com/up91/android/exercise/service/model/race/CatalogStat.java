/*
 * Holds one per-catalog row of race results, read by Jackson from the PascalCase keys named in
 * each @JsonProperty. It has no setters, so Jackson writes the private fields directly and callers
 * can only read them.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CatalogStat {

    @JsonProperty("CatalogTitle")
    private String catalogTitle;
    @JsonProperty("TotalSubQuestionCount")
    private int totalSubQuestionCount;
    @JsonProperty("UserCorrectRate")
    private float userCorrectRate;
    @JsonProperty("AverageCorrectRate")
    private float averageCorrectRate;

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public int getTotalSubQuestionCount() {
        return totalSubQuestionCount;
    }

    public float getUserCorrectRate() {
        return userCorrectRate;
    }

    public float getAverageCorrectRate() {
        return averageCorrectRate;
    }
}
