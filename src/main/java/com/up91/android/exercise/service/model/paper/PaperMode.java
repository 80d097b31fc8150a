/*
 * Answer-sheet modes, each carrying an int code. READING turns off the commit, submit and timer
 * actions and always shows results, while EXERCISE and EXAM keep all of them.
 */
package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;

/**
 * 答卷模式
 */
public enum PaperMode implements Serializable {
    /** 默认的做题模式 */
    EXERCISE(0),
    /** 考试模式 */
    EXAM(1),
    /** 观看模式 */
    READING(2);

    private int value;

    PaperMode(int value) {
        this.value = value;
    }

    /**
     * Looks up by position in values(), not by the value field; the two agree here because the
     * codes are 0, 1 and 2. Out-of-range input such as 5 or -1 falls back to EXERCISE.
     */
    public static PaperMode valueOf(int valueOf) {
        PaperMode[] modes = PaperMode.values();
        if (valueOf < 0 || valueOf >= modes.length)
            return EXERCISE;
        else
            return modes[valueOf];
    }

    public int getValue() {
        return this.value;
    }

    /** 是否有提交按钮 */
    public boolean hasCommitExerciseAction() {
        return this != PaperMode.READING;
    }

    /** 是否有提交所有的操作 */
    public boolean hasSubmitAction() {
        return this != PaperMode.READING;
    }

    /** 是否有计时器的功能 */
    public boolean hasTimer() {
        return this != PaperMode.READING;
    }

    /** 是否总是显示解析 */
    public boolean showResultAlways() {
        return this == READING;
    }
}
