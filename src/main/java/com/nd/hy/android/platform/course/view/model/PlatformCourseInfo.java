/*
 * A serializable course summary holding a title, a cover image URL, a course id and a required
 * flag, plus an ExtendData for extras. The offline player parses this from a download task's JSON
 * only to get the cover image.
 */
package com.nd.hy.android.platform.course.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class PlatformCourseInfo implements Serializable {
    /**
     * Key names meant for extras; nothing in this class reads or writes them.
     */
    public static final String BKEY_TARGET_ID = "targetId";
    public static final String BKEY_EXERCISE_CLASS = "exerciseClass";
    private String title;
    private String imageUrl;
    private String courseId;
    private boolean required;

    /**
     * Skipped by Jackson, so a parsed instance starts empty. Unlike in PlatformCatalog, setExData
     * can replace it, including with null.
     */
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public String getCourseId() {
        return courseId;
    }

    public ExtendData getExData() {
        return exData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
