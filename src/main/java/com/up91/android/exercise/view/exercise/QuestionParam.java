/*
 * Serializable bundle of the values one question page needs: course, the current position in a
 * list of question ids, the full id list, the view state and the race unusual and continue states.
 * The four constructors all set those seven values and differ only in which of exercise type,
 * serial id and error-question list they fill, leaving the rest null. Total count, score list and
 * the subjective-explain flag are set only through their setters. getErrorQuestionType combines
 * the position, the id list and the error list to find the category of the question being shown.
 */
package com.up91.android.exercise.view.exercise;

import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.paper.QuestionScore;

import java.io.Serializable;
import java.util.List;

public class QuestionParam implements Serializable {

    /**
     * Wider id list kept next to mQuestionIds; mPosition indexes mQuestionIds, not this list.
     */
    private List<Integer> mAllQuestionIds;
    private int mCourseId;
    private ExerciseType exerciseType;
    private RaceContinueState mRaceContinueState;
    private RaceUnusualState mRaceUnusualState;
    /**
     * Index into mQuestionIds of the question this page shows.
     */
    private int mPosition;
    private List<Integer> mQuestionIds;
    private ExerciseViewState mShowPolicy;
    private String serialId;
    /**
     * Groups of question ids, each group with a type, searched by getErrorQuestionType.
     */
    private List<ErrorQuestion> errorQuestionList;
    /**
     * Stays 0, the int default, until setTotalCount is called.
     */
    private int totalCount;
    private List<QuestionScore> questionScoreList;

    private boolean isSubjectiveExplain;

    /**
     * Leaves exerciseType, serialId and errorQuestionList null, so getErrorQuestionType returns -1
     * and getExerciseType returns null.
     */
    public QuestionParam(int courseId, int position, List<Integer> questionIds,
                         List<Integer> allQuestionIds, ExerciseViewState showPolicy, RaceUnusualState raceUnusualState, RaceContinueState raceContinueState) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
    }


    /**
     * Only overload that sets exerciseType; serialId and errorQuestionList stay null.
     */
    public QuestionParam(int courseId, int position, List<Integer> questionIds,
                         List<Integer> allQuestionIds, ExerciseViewState showPolicy, RaceUnusualState raceUnusualState, RaceContinueState raceContinueState, ExerciseType exerciseType) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
        this.exerciseType = exerciseType;
    }


    /**
     * Sets serialId but leaves exerciseType and errorQuestionList null.
     */
    public QuestionParam(int courseId, int position, List<Integer> questionIds,
                         List<Integer> allQuestionIds, ExerciseViewState showPolicy, RaceUnusualState raceUnusualState, RaceContinueState raceContinueState, String serialId) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
        this.serialId = serialId;
    }

    /**
     * Only overload that fills errorQuestionList, so it is the only one for which
     * getErrorQuestionType can return something other than -1 without further setup.
     */
    public QuestionParam(int courseId, int position, List<Integer> questionIds,
                         List<Integer> allQuestionIds, ExerciseViewState showPolicy, RaceUnusualState raceUnusualState, RaceContinueState raceContinueState, String serialId, List<ErrorQuestion> errorQuestionList) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
        this.serialId = serialId;
        this.errorQuestionList = errorQuestionList;
    }


    public List<Integer> getAllQuestionIds() {
        return mAllQuestionIds;
    }

    public int getCourseId() {
        return mCourseId;
    }

    /**
     * Returns the type of the first error group whose id list holds the current question id.
     * Example: ids [10, 11, 12] with position 2 look for 12; groups {[5], type 1} and {[12, 30],
     * type 3} give 3. If two groups both hold 12, the earlier one in the list wins.
     */
    public int getErrorQuestionType() {
        // A null or empty list skips the search, so mQuestionIds and mPosition are read only when
        // the list has entries; mPosition must then be a valid index or get throws.
        if (errorQuestionList != null && errorQuestionList.size() > 0) {
            for (ErrorQuestion errorQuestion : errorQuestionList) {
                // Groups with a null or empty id list are passed over and never match.
                if (errorQuestion.getQuestionId() != null && errorQuestion.getQuestionId().size() > 0) {
                    // contains compares with Integer.equals, so matching is by numeric value.
                    if (errorQuestion.getQuestionId().contains(mQuestionIds.get(mPosition))) {
                        return errorQuestion.getType();
                    }
                }
            }
        }

        // -1 means no group matched, or the list was absent.
        return -1;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public int getPosition() {
        return mPosition;
    }

    public List<Integer> getQuestionIds() {
        return mQuestionIds;
    }

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }

    public RaceContinueState getRaceContinueState() {
        return mRaceContinueState;
    }

    public RaceUnusualState getRaceUnusualState() {
        return mRaceUnusualState;
    }

    public String getSerialId() {
        return serialId;
    }

    public ExerciseViewState getShowPolicy() {
        return mShowPolicy;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isSubjectiveExplain() {
        return isSubjectiveExplain;
    }

    public void setQuestionScoreList(List<QuestionScore> questionScoreList) {
        this.questionScoreList = questionScoreList;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setSubjectiveExplain(boolean isSubjectiveExplain) {
        this.isSubjectiveExplain = isSubjectiveExplain;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
