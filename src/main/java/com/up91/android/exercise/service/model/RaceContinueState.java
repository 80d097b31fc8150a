/*
 * An ActiveAndroid row that saves a user's progress within a race: question position, user start
 * time, countdown, commit flag, last paper info, exercise title and exercise type. It is keyed by
 * race id, course id and uid. The two race constructors copy course id, race id and the begin and
 * end time strings from a FinishRace or a Race, and they capture the current user's id. Every
 * progress field keeps its default until a setter fills it.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RaceContinueState extends Model implements Serializable {

    @Column
    private int questionPosition;

    @Column
    private String uid;

    @Column
    private long userBeginTime;

    @Column
    private String exerciseTitle;

    @Column
    private boolean isCommit;

    @Column
    private int raceId;

    @Column
    private int courseId;

    @Column
    private long countDownTime;

    /**
     * The isJsonText flag has the whole PaperInfo kept in this single column as JSON text.
     */
    @Column(isJsonText = true)
    private PaperInfo lastPaperInfo;

    @Column
    private ExerciseType exerciseType;

    /**
     * beginTime and endTime hold the race's time strings exactly as copied from the source race,
     * without any parsing.
     */
    @Column
    private String beginTime;

    @Column
    private String endTime;

    /**
     * ActiveAndroid uses this no-argument constructor when it loads rows; on its own it leaves
     * uid, the race fields and exerciseType empty.
     */
    public RaceContinueState() {
        super();
    }

    /**
     * Neither race constructor sets exerciseType, so it stays null until setExerciseType is
     * called; RaceUnusualState, by contrast, chooses its type in its constructors.
     */
    public RaceContinueState(FinishRace race) {
        courseId = race.getCourseId();
        raceId = race.getRaceId();
        beginTime = race.getBeginTime();
        endTime = race.getEndTime();
        // The user id is turned into a String by concatenating it with "" and is read once, which
        // ties the row to the user who was current at construction.
        uid = AssistModule.INSTANCE.getUserState().getUserId() + "";

    }

    /**
     * Copies the same four values as the FinishRace constructor, only taken from a Race.
     */
    public RaceContinueState(Race race) {
        courseId = race.getCourseId();
        raceId = race.getRaceId();
        beginTime = race.getBeginTime();
        endTime = race.getEndTime();
        uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
    }

    public String getBeginTime() {
        return beginTime;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public PaperInfo getLastPaperInfo() {
        return lastPaperInfo;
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

    public boolean isCommit() {
        return isCommit;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setLastPaperInfo(PaperInfo lastPaperInfo) {
        this.lastPaperInfo = lastPaperInfo;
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

    public void setUserBeginTime(long userBeginTime) {
        this.userBeginTime = userBeginTime;
    }

}
