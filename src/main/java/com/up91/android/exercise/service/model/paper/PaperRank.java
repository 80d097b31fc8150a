/*
 * One entry of a ranking list read from JSON: a user's three avatar sizes, nickname, score and
 * time spent in seconds, exposed through plain getters and setters.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 排名 <br/>
 */

public class PaperRank implements Serializable {

    /**
     * Read from the key "SmallAvartar" exactly as spelled; Jackson matches key text exactly, so
     * this string must equal the key that is sent.
     */
    @JsonProperty("SmallAvartar")
    private String smallAvatar;

    @JsonProperty("MiddleAvatar")
    private String middleAvatar;

    @JsonProperty("LargeAvatar")
    private String largeAvatar;

    @JsonProperty("NickName")
    private String nickName;

    @JsonProperty("Score")
    private float score;

    /**
     * Whole seconds held as an int, while score is a float.
     */
    @JsonProperty("CostSeconds")
    private int costSeconds;

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public String getMiddleAvatar() {
        return middleAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public float getScore() {
        return score;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setLargeAvatar(String largeAvatar) {
        this.largeAvatar = largeAvatar;
    }

    public void setMiddleAvatar(String middleAvatar) {
        this.middleAvatar = middleAvatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

}
