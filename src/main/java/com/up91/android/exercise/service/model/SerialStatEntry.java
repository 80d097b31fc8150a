/*
 * Plain Serializable holder of five answer counters with getters and setters. It does no
 * arithmetic, so any relation between done, correct, sub and total counts must be kept by whoever
 * fills it.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

public class SerialStatEntry implements Serializable {

    private int correctCount;
    private int doneCount;
    private int subCorrectCount;
    private int subDoneCount;
    private int totalCount;

    public int getCorrectCount() {
        return correctCount;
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

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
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
