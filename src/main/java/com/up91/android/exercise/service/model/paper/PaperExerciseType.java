/*
 * Lists the answer-page kinds and groups them. isExplain is true for the two explanation pages and
 * isResponse is true for the three answering pages, so each constant falls in exactly one group.
 * Each isPage method tests a single constant.
 */
package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;

/** 答卷页面的练习类型 */
public enum PaperExerciseType implements Serializable {
    /** 所有试题的解析 */
    PAGE_ALL_EXPLAIN,
    /** 错题解析 */
    PAGE_WRONG_EXPLAIN,
    /** 重做 */
    PAGE_REDO_RESPONSE,
    /** 继续做题练习模式 */
    PAGE_CONTINUE_RESPONSE,
    /** 正常做题练习模式 */
    PAGE_NORMAL_RESPONSE;

    /**
     * Returns false for all three response constants.
     */
    public boolean isExplain() {
        switch (this) {
            case PAGE_ALL_EXPLAIN:
            case PAGE_WRONG_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageAllExplain() {
        switch (this) {
            case PAGE_ALL_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageContinueResponse() {
        switch (this) {
            case PAGE_CONTINUE_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageNormalResponse() {
        switch (this) {
            case PAGE_NORMAL_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageRedoResponse() {
        switch (this) {
            case PAGE_REDO_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageWrongExplain() {
        switch (this) {
            case PAGE_WRONG_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Complement of isExplain over the five constants; a new constant would return false from both
     * until it is listed in one of the two switches.
     */
    public boolean isResponse() {
        switch (this) {
            case PAGE_REDO_RESPONSE:
            case PAGE_CONTINUE_RESPONSE:
            case PAGE_NORMAL_RESPONSE:
                return true;
            default:
                return false;
        }
    }
}
