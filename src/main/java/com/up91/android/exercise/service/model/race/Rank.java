/*
 * Represents one leaderboard entry as read by Jackson: the user's id, nickname and three avatar
 * strings, plus score, correct count, time and a position read from JSON. compareTo orders entries
 * by more correct subquestions first and, on a tie, by less time first, so sorting a list of Rank
 * puts the best results at the front. Score and positionNumber play no part in that order.
 */
package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@Table(name="Rank")
public class Rank extends Model implements Serializable, Comparable {

    /** 是否有效的比赛 */
    @JsonProperty("IsFormal")
    private boolean isFormal;
    /** 用户Id */
    @JsonProperty("UserId")
    private long userId;
    /** 用户昵称 */
    @JsonProperty("NickName")
    private String nickName;
    /** 用户中图 */
    @JsonProperty("MiddleAvatar")
    private String middleAvatar;
    /** 用户大图 */
    @JsonProperty("LargeAvatar")
    private String largeAvatar;
    /** 用户小图 */
    @JsonProperty("SmallAvartar")
    private String smallAvatar;
    /** 用户得分 */
    @JsonProperty("Score")
    private float score;
    /** 用户题目解答正确个数 */
    @JsonProperty("SubCorrectCount")
    private int subCorrectCount;
    /** 用户用时（秒） */
    @JsonProperty("CostSeconds")
    private int costSeconds;
    /** 比赛模式 */
    @JsonProperty("RaceMode")
    private int raceMode;
    /** 用户排名 */
    @JsonProperty("PositionNumber")
    private int positionNumber;

    /**
     * Implements raw Comparable, so other must be a Rank or the cast throws ClassCastException,
     * and a null other throws NullPointerException.
     */
    @Override
    public int compareTo(Object other) {
        // Subtracting this count from the other's reverses the natural order: with this at 10
        // correct and other at 8, comp is -2, so this sorts first.
        int comp = ((Rank)other).getSubCorrectCount() - this.subCorrectCount;
        if (comp == 0) {
            // A tie on correct count falls back to time ascending: 90 s against 120 s gives -30,
            // so the faster entry sorts first; equal times return 0, and a stable sort such as
            // Collections.sort keeps the input order.
            return this.costSeconds - ((Rank)other).getCostSeconds();
        }
        return comp;
    }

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

    public int getPositionNumber() {
        return positionNumber;
    }

    public int getRaceMode() {
        return raceMode;
    }

    public float getScore() {
        return score;
    }

    public  String getSmallAvatar() {
        return smallAvatar;
    }

    public int getSubCorrectCount() {
        return subCorrectCount;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFormal() {
        return isFormal;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setFormal(boolean isFormal) {
        this.isFormal = isFormal;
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

    public void setPositionNumber(int positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setRaceMode(int raceMode) {
        this.raceMode = raceMode;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public  void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public void setSubCorrectCount(int subCorrectCount) {
        this.subCorrectCount = subCorrectCount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
