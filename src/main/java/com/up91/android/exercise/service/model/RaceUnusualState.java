/*
 * An ActiveAndroid row that marks a race as being in an unusual state for the current user. It
 * records race and course ids, begin and end strings, question position and user start time. Each
 * race constructor sets isUnusual to true and chooses the exercise type from the kind of source:
 * FinishRace gives RACE_FINISH_RESPONSE and Race gives RACE_NORMAL_RESPONSE.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RaceUnusualState extends Model implements Serializable {

    @Column
    private int questionPosition;

    @Column
    private String uid;

    @Column
    private boolean isUnusual;

    @Column
    private long userBeginTime;

    @Column
    private int raceId;

    @Column
    private int courseId;

    @Column
    private ExerciseType mExerciseType;

    @Column
    private String beginTime;

    @Column
    private String endTime;

    /**
     * ActiveAndroid uses this no-argument constructor when it loads rows; built directly, it
     * leaves isUnusual false and the exercise type null.
     */
    public RaceUnusualState() {
        super();
    }

    public RaceUnusualState(FinishRace race) {
        courseId = race.getCourseId();
        raceId = race.getRaceId();
        beginTime = race.getBeginTime();
        endTime = race.getEndTime();
        uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
        // The type is fixed by the kind of source: a finished race always gets
        // RACE_FINISH_RESPONSE here.
        mExerciseType = ExerciseType.RACE_FINISH_RESPONSE;
        // Every row built from a race starts flagged; only setUnusual(false) clears the flag.
        isUnusual = true;

    }

    public RaceUnusualState(Race race) {
        courseId = race.getCourseId();
        raceId = race.getRaceId();
        beginTime = race.getBeginTime();
        endTime = race.getEndTime();
        uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
        // A Race source always gets RACE_NORMAL_RESPONSE, which is how stored rows tell the two
        // kinds of source apart.
        mExerciseType = ExerciseType.RACE_NORMAL_RESPONSE;
        isUnusual = true;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public ExerciseType getExerciseType() {
        return mExerciseType;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public int getRaceId() {
        return raceId;
    }

    public String getUid() {
        return uid;
    }

    public long getUserBeginTime() {
        return userBeginTime;
    }

    public boolean isUnusual() {
        return isUnusual;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        mExerciseType = exerciseType;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnusual(boolean isUnusual) {
        this.isUnusual = isUnusual;
    }

    public void setUserBeginTime(long userBeginTime) {
        this.userBeginTime = userBeginTime;
    }

}
