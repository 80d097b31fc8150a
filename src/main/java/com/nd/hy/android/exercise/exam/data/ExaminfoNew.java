/*
 * Serializable bean for one exam with scores, resit allowance, time limit and the user's status.
 * Its time fields are stored raw by the setters and converted only when read. getBeginTime,
 * getEndTime and getServerTime each pass the stored string to IdParser.parseId and wrap the number
 * in a new Date on every call. getUserBeginExamTime returns its string untouched.
 */
package com.nd.hy.android.exercise.exam.data;

import com.nd.hy.android.exercise.exam.util.IdParser;

import java.io.Serializable;
import java.util.Date;

public class ExaminfoNew implements Serializable {
    /**
     * 考试ID
     */
    private int examId;

    /**
     * 考试开始时间
     */
    private String beginTime;

    private String endTime;

    /**
     * 允许重考次数
     */
    private int canResitTimes;

    /**
     * 当前分数
     */
    private float currentScore;

    /**
     * 最后一次考试分数
     */
    private float lastScore;

    /**
     * 最好分数
     */
    private float bestScore;

    /**
     * 测试限制时间
     */
    private int limitSeconds;

    /**
     * 考试限制类型  1按题限制  2按时限制
     */
    private int mode;

    private String serverTime;

    /**
     * 标题
     */
    private String title;

    /**
     * 用户考试开始时间
     */
    private String userBeginExamTime;

    /**
     * 考试及格分数线
     */
    private float passScore;

    /**
     * 考试状态 0:未参加 1：参加过，但不及格 2：参加且通过
     */
    private int userStatus;

    /**
     * 获取考试开始时间
     */
    public Date getBeginTime() {
        // A null or unparsable beginTime makes IdParser throw here rather than in setBeginTime.
        // For "/Date(1400000000000+0800)/", parseId returns 1400000000000, which becomes the Date
        // that many milliseconds after the epoch.
        return new Date(IdParser.parseId(beginTime));
    }

    public float getBestScore() {
        return bestScore;
    }

    public int getCanResitTimes() {
        return canResitTimes;
    }

    public float getCurrentScore() {
        return currentScore;
    }

    public Date getEndTime() {
        // Parsed the same way as getBeginTime, so the same input rules apply.
        return new Date(IdParser.parseId(endTime));
    }

    public int getExamId() {
        return examId;
    }

    public float getLastScore() {
        return lastScore;
    }

    public int getLimitSeconds() {
        return limitSeconds;
    }

    public int getMode() {
        return mode;
    }

    public float getPassScore() {
        return passScore;
    }

    public Date getServerTime() {
        // Parsed on each call, so every result is a fresh Date the caller may change without
        // affecting this object.
        return new Date(IdParser.parseId(serverTime));
    }

    public String getTitle() {
        return title;
    }

    public String getUserBeginExamTime() {
        return userBeginExamTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public void setCanResitTimes(int canResitTimes) {
        this.canResitTimes = canResitTimes;
    }

    public void setCurrentScore(float currentScore) {
        this.currentScore = currentScore;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setLastScore(float lastScore) {
        this.lastScore = lastScore;
    }

    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserBeginExamTime(String userBeginExamTime) {
        this.userBeginExamTime = userBeginExamTime;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

}
