/*
 * Statistics for one paper read from JSON. It holds the viewing user's avatars, nickname, score,
 * rank position and time spent, next to the joined count, average score, average time, and
 * per-area and per-catalog breakdowns. Each field maps to one named JSON key and has a plain
 * getter and setter; nothing is computed here.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.race.Area;
import com.up91.android.exercise.service.model.race.CatalogStat;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷统计 <br/>
 */
public class PaperStatistics implements Serializable {

    /* user info */
    @JsonProperty("SmallAvartar")
    private String smallAvatar;

    /**
     * Same three avatar sizes as PaperRank, but the nickname below comes from "UserNickName"
     * rather than "NickName".
     */
    @JsonProperty("MiddleAvatar")
    private String middleAvatar;

    @JsonProperty("LargeAvatar")
    private String largeAvatar;

    @JsonProperty("UserNickName")
    private String nickName;

    /* user statistics */
    @JsonProperty("UserScore")
    private float userScore;

    /**
     * Position held as an int, independent of joinedCount; no check here ties the two together.
     */
    @JsonProperty("UserPosition")
    private int userPosition;

    /**
     * The user's time is a long while avgCostSeconds is an int, so moving a value from one to the
     * other needs a cast.
     */
    @JsonProperty("UserCostSeconds")
    private long userCostSeconds;

    /* 参加总人数 */
    @JsonProperty("JoinedCount")
    private int joinedCount;

    /* 平均分 */
    @JsonProperty("AvgScore")
    private float avgScore;

    /* 平均耗时 */
    @JsonProperty("AvgCostSeconds")
    private int avgCostSeconds;

    /* 试卷id */
    @JsonProperty("PaperId")
    private int paperId;

    /**
     * Area and CatalogStat come from the race model package; the lists are carried as received and
     * stay null when their keys are absent from the JSON.
     */
    @JsonProperty("AreaList")
    private List<Area> areaList;

    @JsonProperty("CatalogStats")
    private List<CatalogStat> catalogStats;

    public List<Area> getAreaList() {
        return areaList;
    }

    public int getAvgCostSeconds() {
        return avgCostSeconds;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public List<CatalogStat> getCatalogStats() {
        return catalogStats;
    }

    public int getJoinedCount() {
        return joinedCount;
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

    public int getPaperId() {
        return paperId;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public long getUserCostSeconds() {
        return userCostSeconds;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }

    public void setAvgCostSeconds(int avgCostSeconds) {
        this.avgCostSeconds = avgCostSeconds;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setCatalogStats(List<CatalogStat> catalogStats) {
        this.catalogStats = catalogStats;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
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

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public void setUserCostSeconds(long userCostSeconds) {
        this.userCostSeconds = userCostSeconds;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

}
