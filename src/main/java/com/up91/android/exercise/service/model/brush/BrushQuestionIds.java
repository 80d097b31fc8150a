/*
 * Serializable batch of question ids with a serial id and a remaining count. Unlike BrushQuestion
 * it has no JSON annotations, and it holds the ids in an ArrayList so the whole object can be
 * serialized.
 */
package com.up91.android.exercise.service.model.brush;

import java.io.Serializable;
import java.util.ArrayList;

public class BrushQuestionIds implements Serializable {
    private ArrayList<Integer> questionIds;
    /**
     * Independent of questionIds' size; nothing here derives one from the other.
     */
    private int remainCount;
    private String serialId;

    public ArrayList<Integer> getQuestionIds() {
        return questionIds;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setQuestionIds(final ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setRemainCount(final int remainCount) {
        this.remainCount = remainCount;
    }

    public void setSerialId(final String serialId) {
        this.serialId = serialId;
    }
}
