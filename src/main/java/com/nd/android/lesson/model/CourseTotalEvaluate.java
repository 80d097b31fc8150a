/*
 * Holds the evaluation summary of one item as parsed from JSON: the average score, the number of
 * evaluations and the id they belong to.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseTotalEvaluate implements Serializable {
    /**
     * A float taken from "avg_evaluate_score"; nothing here rounds or bounds it.
     */
    @JsonProperty("avg_evaluate_score")
    private float avgEvaluateScore;
    @JsonProperty("evaluate_count")
    private int evaluateCount;
    @JsonProperty("id")
    private int id;

    public float getAvgEvaluateScore() {
        return avgEvaluateScore;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public int getId() {
        return id;
    }

    public void setAvgEvaluateScore(float avgEvaluateScore) {
        this.avgEvaluateScore = avgEvaluateScore;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public void setId(int id) {
        this.id = id;
    }


}
