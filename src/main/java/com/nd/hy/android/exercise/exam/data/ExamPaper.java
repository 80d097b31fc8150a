/*
 * Extends the exercise module's Paper with exam-level data: the exam window, server time, question
 * count, total score and the user's exam status. Unlike ExamInfo, its setters store time strings
 * exactly as given, with no trimming or parsing. Callers of getBeginTime, getEndTime or
 * getServerTime therefore receive the raw form.
 */
package com.nd.hy.android.exercise.exam.data;

import com.nd.up91.module.exercise.data.Paper;

public class ExamPaper extends Paper {

    /**
     * 考试开始时间
     */
    private String beginTime;
    /**
     * 考试结束时间
     */
    private String endTime;
    /**
     * 指定考试问题的数量
     */
    private int questionCount;
    /**
     * 服务器时间
     */
    private String serverTime;
    /**
     * 考试总分
     */
    private float totalScore;
    /**
     * 用户考试状态
     */
    private int userExamStatus;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getServerTime() {
        return serverTime;
    }

    /**
     * Total score as a float, so fractional points are kept.
     */
    public float getTotalScore() {
        return totalScore;
    }

    public int getUserExamStatus() {
        return userExamStatus;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserExamStatus(int userExamStatus) {
        this.userExamStatus = userExamStatus;
    }



}
