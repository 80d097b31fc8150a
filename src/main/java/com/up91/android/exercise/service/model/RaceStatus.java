package com.up91.android.exercise.service.model;

/**
 * The user's state in a race, as the server reports it in UserRaceState.Status (and FinishRace.Status).
 */
public class RaceStatus {

    /** 竞赛尚未开始 */
    public static final int NOT_STARTED = 1;
    /** 可以参加：竞赛进行中或已结束（补答），用户尚未开始答题 */
    public static final int JOINABLE = 2;
    /** 用户开始答题后时间已到，未提交 */
    public static final int ENDED = 3;
    /** 用户已提交并结束竞赛 */
    public static final int COMMITTED = 4;
    /** 用户正在答题 */
    public static final int ANSWERING = 5;

    private RaceStatus() {
    }

    public static boolean canJoin(int status) {
        return status == JOINABLE;
    }

    public static boolean isAnswering(int status) {
        return status == ANSWERING;
    }

    public static boolean isEnded(int status) {
        return status == ENDED;
    }

    public static boolean isCommitted(int status) {
        return status == COMMITTED;
    }
}
