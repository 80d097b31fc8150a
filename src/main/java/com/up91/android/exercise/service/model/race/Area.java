package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.customview.ScoreDistributeView;

import java.io.Serializable;

/**
 * One stretch of the user's answering time and how well it went: the server sends where it ends
 * (seconds since the user began) and the correct rate of the answers given in it (0 to 1); the
 * begin and the colour band are filled in for drawing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Area implements Serializable {

    @JsonProperty("EndSeconds")
    private long endSeconds;
    @JsonProperty("CorrectRate")
    private double correctRate;
    @JsonIgnore
    private long beginSeconds;
    @JsonIgnore
    private ScoreDistributeView.ScoreDistribute scoreDistribute;

    public long getBeginSeconds() {
        return beginSeconds;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public long getEndSeconds() {
        return endSeconds;
    }

    public ScoreDistributeView.ScoreDistribute getScoreDistribute() {
        return scoreDistribute;
    }

    public void setBeginSeconds(long beginSeconds) {
        this.beginSeconds = beginSeconds;
    }

    public void setEndSeconds(long endSeconds) {
        this.endSeconds = endSeconds;
    }

    public void setScoreDistribute(ScoreDistributeView.ScoreDistribute scoreDistribute) {
        this.scoreDistribute = scoreDistribute;
    }
}
