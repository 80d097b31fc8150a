/*
 * Serializable bean describing one online exam for a user: identifiers, title, time window, resit
 * allowance, scores, time limit, mode, status and two hour-sufficiency flags. Begin and end times
 * are trimmed on the way in by formatTimeDigital, so their getters return digit strings.
 * serverTime is kept exactly as set. Scores are floats, and the remaining fields are stored and
 * returned unchanged.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;

public class OnlineExamInfo implements Serializable{

    /**
     * 考试ID
     */
    private int examId;

    /**
     * 单位ID
     */
    private int unitId;

    /**
     *目标唯一标示ID
     */
    private  String targetId;

    /**
     *测验唯一标示ID
     */
    private int targetExamId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 考试title
     */
    private String title;

    /**
     * 指定用户试卷开始时间
     */
    private String beginTime;

    /**
     * 指定用户试卷结束时间
     */
    private String endTime;

    /**
     * 允许重考次数
     */
    private int  canResitTimes;


    /**
     * 指定考试最好分数
     */
    private float  bestScore;

    /**
     *指定考试最后一次做答分数
     */

    private float  lastScore;

    /**
     * 指定考试及格分数
     */
    private float  passScore;

    /**
     * 指定的考试的当前分数
     */
    private float currentScore;

    /**
     * 指定考试的时间长度
     */
    private int limitSeconds;

    /**
     * 表明指定考试的状态
     * 0:未参加 1：参加过，不及格 2：参加且通过
     */
    private int userStatus;

    /**
     * 指定考试的类型
     * 1：按题限制 2：按时限制
     */
    private int mode;

    /**
     * 服务器时间
     */
    private String serverTime;

    /**
     *表明考试是否学够学时
     */
    private boolean isEnoughHours;

    /**
     *学习课程是否够学时
     */
    private boolean hasCourseHours;

    /**
     * Same rule as in ExamInfo: input of 19 or more characters is cut to indexes 6 through 18,
     * shorter input passes through, and null throws NullPointerException.
     * "/Date(1400000000000+0800)/" gives "1400000000000", while the 10-character "1400000000" is
     * returned whole.
     */
    public String formatTimeDigital(String timeStr) {
        timeStr = timeStr.length() >= 19 ? timeStr.substring(6, 19) : timeStr;
        return timeStr;
    }

    public String getBeginTime() {
        return beginTime;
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

    public String getEndTime() {
        return endTime;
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

    public int getTargetExamId() {
        return targetExamId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the status code as stored; no range check is made against 0, 1 or 2.
     */
    public int getUserStatus() {
        return userStatus;
    }

    /**
     * Independent of hasCourseHours; each flag changes only through its own setter.
     */
    public boolean isEnoughHours() {
        return isEnoughHours;
    }

    public boolean isHasCourseHours() {
        return hasCourseHours;
    }

    /**
     * Calls formatTimeDigital, so a null begin time throws here instead of being stored.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = formatTimeDigital(beginTime);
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

    /**
     * Same trimming as setBeginTime, so begin and end end up in the same digit form.
     */
    public void setEndTime(String endTime) {
        this.endTime = formatTimeDigital(endTime);
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setHasCourseHours(boolean hasCourseHours) {
        this.hasCourseHours = hasCourseHours;
    }

    public void setIsEnoughHours(boolean isEnoughHours) {
        this.isEnoughHours = isEnoughHours;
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

    /**
     * Stored without trimming, unlike the begin and end times.
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setTargetExamId(int targetExamId) {
        this.targetExamId = targetExamId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

}
