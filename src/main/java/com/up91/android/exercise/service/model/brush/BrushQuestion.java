/*
 * Jackson-mapped list of question ids with a serial id, read from the keys QuestionIds and
 * SerialId. It has no setters, so Jackson fills the annotated private fields directly. The nested
 * BrushUnusualState is an independent Serializable record of question ids, catalog id and current
 * position for restoring practice after an abnormal exit.
 */
package com.up91.android.exercise.service.model.brush;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Class:<code>BrushQuestion</code> 刷题题目ID列表
 */
public class BrushQuestion {
    /**
     * Map key is case-sensitive: a lower-case questionIds in the JSON would not bind here.
     */
    @JsonProperty("QuestionIds")
    private List<Integer> questionIds;

    @JsonProperty("SerialId")
    private String serialId;

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public String getSerialId() {
        return serialId;
    }

    /**
     * 记录在页面异常退出的时候刷题练习的状态
     */
    public static class BrushUnusualState implements Serializable {

        /**
         * 题目id
         */
        private ArrayList<Integer> questionIds;


        /**
         * 专项id
         */
        private int catalogId;

        /**
         * 当前的postion
         */
        private int curQuestionPosition;

        public int getCatalogId() {
            return catalogId;
        }

        public int getCurQuestionPosition() {
            return curQuestionPosition;
        }

        public ArrayList<Integer> getQuestionIds() {
            return questionIds;
        }

        public void setCatalogId(final int catalogId) {
            this.catalogId = catalogId;
        }

        /**
         * Nothing here checks that the position lies within the question id list.
         */
        public void setCurQuestionPosition(final int curQuestionPosition) {
            this.curQuestionPosition = curQuestionPosition;
        }

        /**
         * Declared as ArrayList rather than List so the field's type is itself Serializable;
         * stored by reference.
         */
        public void setQuestionIds(final ArrayList<Integer> questionIds) {
            this.questionIds = questionIds;
        }

    }
}
