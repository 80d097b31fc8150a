/*
 * Holds one refresh payload: question banks, answer-spread data, correct and master rates, and a
 * predicted score with its predicted total, plus live course schedules and an advertisement.
 * Jackson fills the annotated fields from capitalised keys. The plain getters and setters let the
 * object be read or filled field by field. It is Serializable so it can be passed on whole.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.io.Serializable;
import java.util.List;

public class RefreshQuestion implements Serializable {

    @JsonProperty("BankList")
    private List<Bank> bankList;

    @JsonProperty("AnswerSpreadData")
    private AnswerSpreadData answerSpreadData;
    /**
     * When a key is absent from the JSON, these primitive fields keep their defaults of false or
     * 0, so a missing rate or score cannot be told apart from a real zero.
     */
    @JsonProperty("ShowPredict")
    private boolean showPredict;
    @JsonProperty("CorrectRate")
    private int correctRate;
    @JsonProperty("MasterRate")
    private int masterRate;
    @JsonProperty("PredictScore")
    private float predictScore;
    @JsonProperty("PredictTotalScore")
    private float predictTotalScore;
    private List<LiveCourseSchedules> liveCourseSchedules;
    private Advertisement advertisement;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public AnswerSpreadData getAnswerSpreadData() {
        return answerSpreadData;
    }

    public List<Bank> getBankList() {
        return bankList;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public List<LiveCourseSchedules> getLiveCourseSchedules() {
        return liveCourseSchedules;
    }

    public int getMasterRate() {
        return masterRate;
    }

    public float getPredictScore() {
        return predictScore;
    }

    public float getPredictTotalScore() {
        return predictTotalScore;
    }

    public boolean isShowPredict() {
        return showPredict;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAnswerSpreadData(AnswerSpreadData answerSpreadData) {
        this.answerSpreadData = answerSpreadData;
    }

    public void setBankList(List<Bank> bankList) {
        this.bankList = bankList;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public void setLiveCourseSchedules(List<LiveCourseSchedules> liveCourseSchedules) {
        this.liveCourseSchedules = liveCourseSchedules;
    }

    public void setMasterRate(int masterRate) {
        this.masterRate = masterRate;
    }

    public void setPredictScore(float predictScore) {
        this.predictScore = predictScore;
    }

    public void setPredictTotalScore(float predictTotalScore) {
        this.predictTotalScore = predictTotalScore;
    }

    public void setShowPredict(boolean showPredict) {
        this.showPredict = showPredict;
    }
}
