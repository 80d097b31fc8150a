/*
 * Serializable holder of a course's id, title and image url, so it can travel in an Intent or
 * Bundle.
 */
package com.up91.android.exercise.action;

import java.io.Serializable;

/**
 * The course a result screen offers to open (the JUMP_COURSE_DETAIL payload).
 */
public class CourseJumpInfo implements Serializable {

    /**
     * The fields are set only by the constructor and have no setters, so an instance keeps the
     * values it was built with.
     */
    private int courseId;
    private String title;
    private String imageUrl;

    public CourseJumpInfo(int courseId, String title, String imageUrl) {
        this.courseId = courseId;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
