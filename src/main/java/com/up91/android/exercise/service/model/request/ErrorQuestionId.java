/*
 * Pairs a question id with a state for a wrong-question submission, with an optional course id set
 * separately.
 */
package com.up91.android.exercise.service.model.request;

import java.io.Serializable;

/**
 * 错题库提交答案对象
 */
public class ErrorQuestionId implements Serializable {

    private int courseId;
    private int questionId;
    private int state;

    /**
     * Leaves courseId at the int default of 0; callers that need a course must call setCourseId
     * afterwards.
     */
    public ErrorQuestionId(int questionId, int state) {
        this.questionId = questionId;
        this.state = state;

    }


    public int getCourseId() {
        return courseId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getState() {
        return state;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
