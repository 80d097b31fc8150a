/*
 * Holds a mock paper's summary statistics read from JSON: done and total counts, objective and
 * subjective correct counts, seconds spent, a correct rate and a per-catalog breakdown of
 * SmartCatalogs items. Each field maps to a capitalized JSON key through JsonProperty. The class
 * only stores values and computes none, and like SmartCatalogs it extends the ActiveAndroid Model
 * class.
 */
package com.up91.android.exercise.service.model.smart;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟试卷统计
 */
public class SmartStatistics extends Model implements Serializable{

    /**
     * 结束答题的试题数量
     */
    @JsonProperty("DoneCount")
    private int doneCount;
    /**
     * 客观试题数量
     */
    @JsonProperty("TotalCount")
    private int totalCount;
    /**
     * 答对客观试题数
     */
    @JsonProperty("CorrectCount")
    private int correctCount;
    /**
     * 主观试题答题数量
     */
    @JsonProperty("SubDoneCount")
    private int subDoneCount;
    /**
     * 花费的时间
     */
    @JsonProperty("CostSeconds")
    private int costSeconds;
    /**
     * 主观试题答对的数量
     */
    @JsonProperty("SubCorrectCount")
    private int subCorrectCount;
    /**
     * 正确率
     */
    @JsonProperty("CorrectRate")
    private int correctRate;
    /**
     * 考点统计
     */
    @JsonProperty("Catalogs")
    private List<SmartCatalogs> catalogses;

    /**
     * Returns the nested catalog list as stored; it stays null if it was never set by the JSON or
     * by setCatalogses.
     */
    public List<SmartCatalogs> getCatalogses() {
        return catalogses;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * Taken as sent and not computed from correctCount and totalCount here, so the rate need not
     * match those two counts.
     */
    public int getCorrectRate() {
        return correctRate;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getSubCorrectCount() {
        return subCorrectCount;
    }

    public int getSubDoneCount() {
        return subDoneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The getter and setter keep the field name catalogses, while the JSON key is "Catalogs".
     */
    public void setCatalogses(List<SmartCatalogs> catalogses) {
        this.catalogses = catalogses;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setSubCorrectCount(int subCorrectCount) {
        this.subCorrectCount = subCorrectCount;
    }

    public void setSubDoneCount(int subDoneCount) {
        this.subDoneCount = subDoneCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
