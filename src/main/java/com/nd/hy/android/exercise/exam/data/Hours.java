/*
 * Serializable record of one course's hour requirement within an exam's hour breakdown, pairing
 * the hours required with the hours learned, both as floats.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;

/**
 * 课时实体对象
 */
public class Hours implements Serializable {
    /**课时名称*/
    private String useTitle;
    /**课时规定课程ID*/
    private int courseId;
    /**课时类型*/
    private int courseType;
    /**单课时总学时*/
    private float courseHours;
    /**单课时学习学时*/
    private float learnHours;

    public float getCourseHours() {
        return courseHours;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public float getLearnHours() {
        return learnHours;
    }

    public String getUseTitle() {
        return useTitle;
    }

    public void setCourseHours(float courseHours) {
        this.courseHours = courseHours;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setLearnHours(float learnHours) {
        this.learnHours = learnHours;
    }

    /**
     * Sole setter for useTitle, under the name setUseTile; the matching getter is getUseTitle.
     */
    public void setUseTile(String useTile) {
        this.useTitle = useTile;
    }

}
