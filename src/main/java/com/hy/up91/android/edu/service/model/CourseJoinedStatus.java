package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course of the packages a course is sold in, and whether the user has joined it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseJoinedStatus implements Serializable {

    @JsonProperty("course_id")
    private int courseId;

    @JsonProperty("course_title")
    private String courseTitle;

    @JsonProperty("joined")
    private boolean joined;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public boolean isJoined() {
        return joined;
    }
}
