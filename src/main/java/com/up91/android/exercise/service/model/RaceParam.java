/*
 * Bundles the values used to open a race: course and race ids, mode, race length in milliseconds,
 * question position, a join flag and the source Race or FinishRace. The id-only constructors leave
 * mode, length and position at 0 and both race references null. Each race constructor sets only
 * the matching reference, mRace or mFinishRace, and computes the length through TimeDiffUtil from
 * that race's begin and end strings.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.TimeDiffUtil;

import java.io.Serializable;

public class RaceParam extends Model implements Serializable {

    private int mCourseId;
    private int mRaceId;
    private int mMode;
    private long mRaceLengthMill;//ms
    private int mQuestionPosition;
    private boolean mIsJoin;

    private Race mRace;
    private FinishRace mFinishRace;


    public RaceParam(int courseId, int raceId) {
        mCourseId = courseId;
        mRaceId = raceId;
    }

    /**
     * Only this constructor and setJoin set mIsJoin; every other constructor leaves it false.
     */
    public RaceParam(int courseId, int raceId,boolean isJoin) {
        mCourseId = courseId;
        mRaceId = raceId;
        mIsJoin = isJoin;
    }

    public RaceParam(FinishRace finishRace, int questionPosition) {
        mFinishRace = finishRace;
        mCourseId = finishRace.getCourseId();
        mRaceId = finishRace.getRaceId();
        mMode = finishRace.getMode();
        // The length is computed once here, so later changes to the race's times do not update it;
        // only setRaceLengthMill replaces it afterwards.
        mRaceLengthMill = TimeDiffUtil.calculateDuration(finishRace.getBeginTime(), finishRace.getEndTime());
        mQuestionPosition = questionPosition;

    }

    /**
     * Mirrors the FinishRace constructor, but keeps a reference to the Race and leaves mFinishRace
     * null.
     */
    public RaceParam(Race race, int questionPosition) {
        mRace = race;
        mCourseId = race.getCourseId();
        mRaceId = race.getRaceId();
        mMode = race.getMode();
        mRaceLengthMill = TimeDiffUtil.calculateDuration(race.getBeginTime(), race.getEndTime());
        mQuestionPosition = questionPosition;
    }

    public int getCourseId() {
        return mCourseId;
    }

    public FinishRace getFinishRace() {
        return mFinishRace;
    }

    public int getMode() {
        return mMode;
    }

    public int getQuestionPosition() {
        return mQuestionPosition;
    }

    public Race getRace() {
        return mRace;
    }

    public int getRaceId() {
        return mRaceId;
    }

    public long getRaceLengthMill() {
        return mRaceLengthMill;
    }

    public boolean isJoin() {
        return mIsJoin;
    }

    public void setCourseId(int courseId) {
        mCourseId = courseId;
    }

    public void setFinishRace(FinishRace finishRace) {
        mFinishRace = finishRace;
    }

    public void setJoin(boolean isJoin) {
        mIsJoin = isJoin;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setQuestionPosition(int questionPosition) {
        mQuestionPosition = questionPosition;
    }

    public void setRace(Race race) {
        mRace = race;
    }

    public void setRaceId(int raceId) {
        mRaceId = raceId;
    }

    public void setRaceLengthMill(long raceLengthMill) {
        mRaceLengthMill = raceLengthMill;
    }
}
