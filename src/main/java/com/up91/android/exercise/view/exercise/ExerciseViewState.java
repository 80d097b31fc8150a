/*
 * Read-only contract for an exercise screen's display state: time-out and response flags, plus
 * which extras (sub-timer, option results, explanations) to show.
 */
package com.up91.android.exercise.view.exercise;

public interface ExerciseViewState {

    boolean isTimeOut();
    void setTimeOut(boolean timeOut);
    boolean isStartResponse();
    void setStartResponse(boolean startResponse);
    ExerciseViewState getShowPolity();
    boolean hasSaveUserAnswerAction();

    boolean isShowSubTimer();
    boolean isShowOptionResult();
    boolean isShowExplanation();
}
