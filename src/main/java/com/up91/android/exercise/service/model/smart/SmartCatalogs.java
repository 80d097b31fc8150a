/*
 * Holds one catalog's results for a mock paper: catalog id, title, question total, right-answer
 * count and correct rate. It reads them from capitalized JSON keys such as "ID" and "TotalCount",
 * and it extends the ActiveAndroid Model class.
 */
package com.up91.android.exercise.service.model.smart;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 模拟试卷考点统计
 */
public class SmartCatalogs extends Model implements Serializable {

    @JsonProperty("ID")
    private int catalogId;
    @JsonProperty("Title")
    private String catalogTitle;
    @JsonProperty("TotalCount")
    private int totalCount;
    @JsonProperty("AnswerRightCount")
    private int answerRightCount;
    /**
     * An int, so the rate is a whole number. It is taken as sent and is not derived here from
     * answerRightCount and totalCount.
     */
    @JsonProperty("CorrectRate")
    private int correctRate;

    public int getAnswerRightCount() {
        return answerRightCount;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAnswerRightCount(int answerRightCount) {
        this.answerRightCount = answerRightCount;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
