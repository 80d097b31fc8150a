/*
 * Carries one user's summary of a race, parsed by Jackson from the PascalCase keys on each field:
 * race-wide totals and averages, the user's own correct count, time, rank and score, and two
 * nested lists. catalogStats holds CatalogStat rows and areaList holds Area items, both kept by
 * the reference Jackson or the setter supplied. It extends Model but marks no field @Column, so
 * ActiveAndroid has none of its data to store. Each getter and setter reads or writes exactly one
 * field.
 */
package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RaceStatistics extends Model implements Serializable {

    /** 统计表列表 */
    @JsonProperty("CatalogStats")
    private List<CatalogStat> catalogStats;
    /** 区间人数分布列表 */
    @JsonProperty("AreaList")
    private List<Area> areaList;
    /** 是否有效的比赛 */
    @JsonProperty("IsFormal")
    private boolean isFormal;
    /** 比赛模式 */
    @JsonProperty("RaceMode")
    private int raceMode;
    /** 比赛参与者总人数 */
    @JsonProperty("JoinCount")
    private int joinCount;
    /** 比赛总小题数 */
    @JsonProperty("TotalQuestionCount")
    private int totalQuestionCount;
    /** 比赛开始时间 */
    @JsonProperty("BeginTime")
    private String beginTime;
    /** 比赛结束时间 */
    @JsonProperty("EndTime")
    private String endTime;
    /** 用户解答正确小题数 */
    @JsonProperty("UserCorrectCount")
    private int userCorrectCount;
    /** 用户耗时（秒） */
    @JsonProperty("UserCostSeconds")
    private long userCostSeconds;
    /** 用户排名 */
    @JsonProperty("UserPosition")
    private int userPosition;
    /** 用户得分 */
    @JsonProperty("UserScore")
    private float userScore;
    /** 额外作答的题目数量 */
    @JsonProperty("AdditionalCount")
    private int additionalCount;
    /** 平均分 */
    @JsonProperty("AvgScore")
    private float avgScore;
    /** 平均正确率 */
    @JsonProperty("AvgCorrectRate")
    private float avgCorrectRate;
    /** 平均答题用时（秒） */
    @JsonProperty("AvgCostSeconds")
    private float avgCostSeconds;

    public int getAdditionalCount() {
        return additionalCount;
    }

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes this object; it is
     * null when the JSON had no AreaList key.
     */
    public List<Area> getAreaList() {
        return areaList;
    }

    public float getAvgCorrectRate() {
        return avgCorrectRate;
    }

    /**
     * A float of seconds, so it can hold a fractional average such as 95.5, where the user's own
     * time is a whole number of seconds.
     */
    public float getAvgCostSeconds() {
        return avgCostSeconds;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Shares the list the same way as getAreaList; each entry holds one catalog's title,
     * subquestion count, and the user's and average correct rates.
     */
    public List<CatalogStat> getCatalogStats() {
        return catalogStats;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getRaceMode() {
        return raceMode;
    }

    /**
     * Together with getUserCorrectCount this gives the user's share of correct subquestions, e.g.
     * 18 of 20 is 0.9; this class leaves that ratio to its callers.
     */
    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public int getUserCorrectCount() {
        return userCorrectCount;
    }

    public long getUserCostSeconds() {
        return userCostSeconds;
    }

    /**
     * The position comes ready-made from the JSON; nothing here derives it from score or time.
     */
    public int getUserPosition() {
        return userPosition;
    }

    public float getUserScore() {
        return userScore;
    }

    public boolean isFormal() {
        return isFormal;
    }

    public void setAdditionalCount(int additionalCount) {
        this.additionalCount = additionalCount;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }

    public void setAvgCorrectRate(float avgCorrectRate) {
        this.avgCorrectRate = avgCorrectRate;
    }

    public void setAvgCostSeconds(float avgCostSeconds) {
        this.avgCostSeconds = avgCostSeconds;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCatalogStats(List<CatalogStat> catalogStats) {
        this.catalogStats = catalogStats;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFormal(boolean isFormal) {
        this.isFormal = isFormal;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setRaceMode(int raceMode) {
        this.raceMode = raceMode;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public void setUserCorrectCount(int userCorrectCount) {
        this.userCorrectCount = userCorrectCount;
    }

    /**
     * Takes an int that Java widens into the long field, so values set this way stay within int
     * range even though getUserCostSeconds returns a long.
     */
    public void setUserCostSeconds(int userCostSeconds) {
        this.userCostSeconds = userCostSeconds;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }
}
