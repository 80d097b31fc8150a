/*
 * Lists the modes a paper can be opened in and groups them: the two check modes review answers,
 * CONTINUE_PAPER resumes, and isPaperNew also counts a redo of wrong questions as new.
 */
package com.nd.up91.module.exercise.data;

public enum PaperStatus {
    NEW_PAPER, // 新试卷
    CONTINUE_PAPER, // 做过的试卷
    CHECK_PAPER, // 做过进行查看下的,或试卷解析
    CHECK_WRONG_PAPER,//查看错题后的状态
    RE_WRONG_PAPER;//重做错题后的状态

    public boolean isPaperCheck() {
        boolean r = false;
        // Both check states reach r = true; the fall-through into default only breaks, so every
        // other state returns false.
        switch (this) {
            case CHECK_PAPER:
            case CHECK_WRONG_PAPER:
                r = true;
            default:
                break;
        }
        return r;
    }

    public boolean isPaperContinue() {
        return this == CONTINUE_PAPER;
    }

    public boolean isPaperNew() {
        return this == NEW_PAPER || this == RE_WRONG_PAPER;
    }

    public boolean isPaperRewrong() {
        return this == RE_WRONG_PAPER;
    }

}
