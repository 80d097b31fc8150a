/*
 * Status of a user's answer to a question. NONE is the only value without an answer; RIGHT and
 * WRONG are the judged values, and DONE counts as answered without being either.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

public enum AnswerState implements Serializable {
    NONE, DONE, RIGHT, WRONG;

    /**
     * 判断是否有用户答案
     */
    public boolean hasUserAnswer() {
        // For every current value this gives the same result as isDone.
        return this != NONE;
    }

    /**
     * 是否做过（包括做错和做对）
     */
    public boolean isDone() {
        switch (this) {
            case DONE:
            case RIGHT:
            case WRONG:
                return true;

            default:
                return false;
        }
    }

    /**
     * 判断是否为对错状态
     */
    public boolean isRightOrWrong() {
        // DONE is excluded here although isDone includes it.
        return this == RIGHT || this == WRONG;
    }
}
