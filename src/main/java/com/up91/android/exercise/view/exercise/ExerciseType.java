/*
 * Classifies an exercise screen as a race answering mode or an explanation mode. The six RESPONSE
 * constants come in normal/finish pairs for a fresh start, a forced continue and a continue after
 * quitting. The three EXPLAIN constants cover wrong-answer, whole-race and paper explanations.
 * Each predicate method tests membership in one fixed group of constants, and the groups overlap,
 * so a constant such as RACE_CONTINUE_QUIT_FINISH_RESPONSE answers true to several of them.
 */
package com.up91.android.exercise.view.exercise;

import java.io.Serializable;

public enum  ExerciseType implements Serializable {
    // 竞赛开始和结束
    RACE_NORMAL_RESPONSE,
    RACE_FINISH_RESPONSE,
    // 强制继续和交卷
    RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE,
    RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE,
    // 退出和交卷后继续
    RACE_CONTINUE_QUIT_NORMAL_RESPONSE,
    RACE_CONTINUE_QUIT_FINISH_RESPONSE,

    // 错题解析
    RACE_WRONG_EXPLAIN,
    // 本卷解析
    RACE_ALL_EXPLAIN,

    // 试卷解析
    PAPER_EXPLAIN,

    /**
     * A new constant goes before this semicolon and must be added to every switch group it belongs
     * to, because each predicate returns false by default; Java serializes enum constants by name,
     * so renaming one breaks values that were stored earlier.
     */
    ;

    /**
     * True only for the two QUIT constants, a subset of isContinueResponse.
     */
    public boolean isContinueQuitResponse() {
        boolean bool;
        switch (this) {
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Union of the UNUSUAL and QUIT pairs, so it is true exactly when isContinueUnusualResponse or
     * isContinueQuitResponse is.
     */
    public boolean isContinueResponse() {
        boolean bool;
        switch (this) {
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    public boolean isContinueUnusualResponse() {
        boolean bool;
        switch (this) {
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Covers both race explanations and PAPER_EXPLAIN, so it equals isRaceExplain or
     * isPaperExplain.
     */
    public boolean isExplain() {
        boolean bool;
        switch (this) {
            case RACE_WRONG_EXPLAIN:
            case RACE_ALL_EXPLAIN:
            case PAPER_EXPLAIN:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Among the six response constants, exactly the ones ending in FINISH; isNormalResponse holds
     * the other three, so every response constant is true for exactly one of the two.
     */
    public boolean isFinishResponse() {
        boolean bool;
        switch (this) {
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    public boolean isNormalResponse() {
        boolean bool;
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    public boolean isPaperExplain() {
        return this == PAPER_EXPLAIN;
    }

    public boolean isRaceExplain() {
        boolean bool;
        switch (this) {
            case RACE_WRONG_EXPLAIN:
            case RACE_ALL_EXPLAIN:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Lists the same six constants as isResponse, so the two methods give the same answer for
     * every constant.
     */
    public boolean isRaceResponse() {
        boolean bool;
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    public boolean isResponse() {
        boolean bool;
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Only the pair without CONTINUE in its name, that is, answering that did not resume an
     * earlier attempt.
     */
    public boolean isStartResponse() {
        boolean bool;
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * True for RACE_WRONG_EXPLAIN alone; RACE_ALL_EXPLAIN answers false.
     */
    public boolean isWrongExplain() {
        boolean bool;
        switch (this) {
            case RACE_WRONG_EXPLAIN:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }
}
