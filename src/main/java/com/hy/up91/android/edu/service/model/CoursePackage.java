/*
 * Jackson model of a course package as the server sends it. Unknown JSON keys are ignored, and
 * each field is read from the snake_case key in its annotation.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Courses sold together, with the user's status in each.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CoursePackage implements Serializable {

    @JsonProperty("package_id")
    private int packageId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("courses")
    private List<CourseJoinedStatus> courses;

    public int getPackageId() {
        return packageId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null when the JSON has no courses key, since nothing sets a default.
     */
    public List<CourseJoinedStatus> getCourses() {
        return courses;
    }
}
