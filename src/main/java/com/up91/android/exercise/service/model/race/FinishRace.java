/*
 * Holds a finished race as both a Jackson-bound record and an ActiveAndroid row: every field is a
 * @Column, and most also name the PascalCase JSON key they are read from. courseId, dataType and
 * uid have no JSON name of their own, so a stored row carries them only if they were set through
 * their setters before saving. The class adds no logic; each getter and setter reads or writes
 * exactly one field, and Serializable lets the object pass through Java serialization.
 */
package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FinishRace extends Model implements Serializable{

    /**
     * Race-wide figures (average correct rate, join count, question counts, total score) sit
     * beside the User* fields that describe one user's result, and all of them are filled from the
     * same JSON object.
     */
    @Column @JsonProperty("AvgCorrectRate") private float avgCorrectRate;
    @Column @JsonProperty("BeginTime") private String beginTime;
    @Column private int courseId;
    /**
     * Same as courseId: null until setDataType is called or a key named dataType matches.
     */
    @Column private String dataType;
    @Column @JsonProperty("EndTime") private String endTime;
    @Column @JsonProperty("JoinCount") private int joinCount;
    /**
     * Mode and status are stored as the raw ints from the JSON; nothing here maps them to named
     * values.
     */
    @Column @JsonProperty("Mode") private int mode;
    @Column @JsonProperty("QuestionCount") private int questionCount;
    /**
     * Read from "RaceId", whereas Race reads its id from "Id"; both land in a field named raceId.
     */
    @Column @JsonProperty("RaceId") private int raceId;
    @Column @JsonProperty("Status") private int status;
    @Column @JsonProperty("SubQuestionCount") private int subQuestionCount;
    @Column @JsonProperty("Title") private String title;
    @Column @JsonProperty("TotalScore") private float totalScore;
    /**
     * Like courseId, it has no JSON name, so it is null until setUid is called or a key named uid
     * matches.
     */
    @Column private String uid;
    /**
     * Times are kept as the strings the JSON carries; nothing here parses them or checks that
     * begin comes before end.
     */
    @Column @JsonProperty("UserBeginTime") private String userBeginTime;
    @Column @JsonProperty("UserEndTime") private String userEndTime;
    @Column @JsonProperty("UserPosition") private int userPosition;
    @Column @JsonProperty("UserScore") private float userScore;
    @Column @JsonProperty("UserSubCorrectCount") private int userSubCorrectCount;
    /**
     * These booleans stay false when their key is missing from the JSON, since Jackson then leaves
     * the field at its default.
     */
    @Column @JsonProperty("UserJoined") private boolean userJoined;
    @Column @JsonProperty("IsRecommend") private boolean isRecommend;

    public float getAvgCorrectRate() {
        return avgCorrectRate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getDataType() {
        return dataType;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getMode() {
        return mode;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getRaceId() {
        return raceId;
    }

    public int getStatus() {
        return status;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getUid() {
        return uid;
    }

    public String getUserBeginTime() {
        return userBeginTime;
    }

    public String getUserEndTime() {
        return userEndTime;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public float getUserScore() {
        return userScore;
    }

    public int getUserSubCorrectCount() {
        return userSubCorrectCount;
    }

    public boolean isUserJoined() {
        return userJoined;
    }

    /**
     * The accessors drop the Is prefix (isRecommend/setRecommend), while the field and the JSON
     * key keep it.
     */
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setAvgCorrectRate(float avgCorrectRate) {
        this.avgCorrectRate = avgCorrectRate;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubQuestionCount(int subQuestionCount) {
        this.subQuestionCount = subQuestionCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserBeginTime(String userBeginTime) {
        this.userBeginTime = userBeginTime;
    }

    public void setUserEndTime(String userEndTime) {
        this.userEndTime = userEndTime;
    }

    public void setUserJoined(boolean userJoined) {
        this.userJoined = userJoined;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public void setUserSubCorrectCount(int userSubCorrectCount) {
        this.userSubCorrectCount = userSubCorrectCount;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }
}
