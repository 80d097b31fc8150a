package com.up91.android.exercise.service.model;

/**
 * How a race is timed, as Race.Mode / FinishRace.Mode carry it.
 */
public class RaceMode {

    /** 标准竞赛：整场计时 */
    public static final int OVERALL_TIMING = 1;
    /** 快速竞赛：每题计时 */
    public static final int PER_QUESTION_TIMING = 2;

    private RaceMode() {
    }

    public static boolean isOverallTiming(int mode) {
        return mode == OVERALL_TIMING;
    }

    public static boolean isPerQuestionTiming(int mode) {
        return mode == PER_QUESTION_TIMING;
    }
}
