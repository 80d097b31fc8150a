/*
 * Keeps one shared timer state that measures how long each question is answered and drives an
 * Android Chronometer to show a running total that skips paused spans. newSingleInstance resets
 * and returns the shared object. start, stop and toggleFromUser open and close timing intervals,
 * and each closed interval is added to a per-question total in milliseconds that getAnswerCostTime
 * reads.
 */
package com.up91.android.exercise.service.model;

import android.os.SystemClock;
import android.widget.Chronometer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类用于对答题耗时的计算处理。
 */
public class TimeHandler implements Serializable {

    /**
     * Last base handed to the chronometer, on the elapsedRealtime clock; it stays 0 until the
     * first start.
     */
    private long mBase;
    private long mLatestIn;
    private long mLatestOut;
    /**
     * The question being timed; 0 means none, so a question id of 0 is never timed.
     */
    private int mCurrentQuestionId;
    private boolean isUserPause;  // 用于判断当前是否是用户主动暂停答案耗时计算
    private Map<Integer, Long> mAnswerCostTimes = new HashMap<>();
    private static final TimeHandler INSTANCE = new TimeHandler();

    private TimeHandler() {}

    /**
     * 当时用单例的TimeHandler对象时，需要调用该方法清除上一次的时间数据
     */
    private void clearAll() {
        mBase = 0L;
        mLatestIn = 0L;
        mLatestOut = 0L;
        mCurrentQuestionId = 0;
        isUserPause = false;
        mAnswerCostTimes.clear();
    }

    private void computeBase(Chronometer chronometer, long current) {
        // Restores the saved base, then moves it forward by the paused span so the shown time
        // resumes instead of restarting. For example, start at 1000, stop at 5000 and restart at
        // 8000 give base 1000+3000=4000, which shows 4 s. With no earlier stop, the base becomes
        // current minus 0, which shows zero.
        if (mBase != 0) {
            chronometer.setBase(mBase);
        }
        long base = chronometer.getBase();
        base = mLatestOut != 0 ? base + (current - mLatestOut) : current - mBase;
        chronometer.setBase(base);
        mBase = base;
    }

    private void computeCostTime() {
        if (mCurrentQuestionId == 0) return;

        mLatestOut = SystemClock.elapsedRealtime();
        long newCostTime = mLatestOut - mLatestIn;
        if (mAnswerCostTimes.containsKey(mCurrentQuestionId)) {
            long oldCostTime = mAnswerCostTimes.get(mCurrentQuestionId);
            newCostTime += oldCostTime;
            mAnswerCostTimes.put(mCurrentQuestionId, newCostTime);
        } else {
            mAnswerCostTimes.put(mCurrentQuestionId, newCostTime);
        }
        mCurrentQuestionId = 0;
    }

    /**
     * 获取指定题目的答题耗时（该范围为该实例调用者操作的题目）
     *
     * @param questionId 题目的id
     * @return 该题的耗时
     */
    public static long getAnswerCostTime(int questionId) {
        // Closes any open interval first, which also clears the current question without stopping
        // the chronometer; unknown ids return 0.
        INSTANCE.computeCostTime();
        return INSTANCE.mAnswerCostTimes.containsKey(questionId) ? INSTANCE.mAnswerCostTimes.get(questionId) : 0;
    }

    public static TimeHandler newSingleInstance() {
        INSTANCE.clearAll();
        return INSTANCE;
    }

    private void setChronometerStyle(Chronometer chronometer, boolean bold) {
    }

    public boolean isStop() {
        return mCurrentQuestionId == 0;
    }

    public boolean isUserPause() {
        return isUserPause;
    }

    public void recoverState(Chronometer timer) {
        if (timer == null || !isUserPause()) return;

        mLatestIn = SystemClock.elapsedRealtime();
        computeBase(timer, mLatestIn);
        mLatestOut = mLatestIn;
    }

    public void start(Chronometer chronometer, int questionId) {
        if (mCurrentQuestionId != 0) { // 切换到另一题目时，保留上一次的答题耗时
            stop(chronometer);
        }
        mCurrentQuestionId = questionId;
        mLatestIn = SystemClock.elapsedRealtime();
        computeBase(chronometer, mLatestIn);
        setChronometerStyle(chronometer, false);
        chronometer.start();
    }

    public void stop(Chronometer chronometer) {
        computeCostTime();
        if (chronometer != null) {
            setChronometerStyle(chronometer, true);
            chronometer.stop();
        }
    }

    public void toggleFromUser(Chronometer timer, int questionId) {
        if (mCurrentQuestionId != 0) {
            stop(timer);
        } else {
            start(timer, questionId);
        }
        isUserPause = mCurrentQuestionId == 0;
    }
}
