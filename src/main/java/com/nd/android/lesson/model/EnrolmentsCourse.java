/*
 * One course the user is enrolled in, parsed by Jackson and saved by ActiveAndroid; the covers
 * list and the last-view object each go into a single JSON-text column. hasOffLineCourseResource,
 * resCount and uid are saved but have no JSON names, unlike the parsed fields. getCourseCoverUrl
 * derives a cover URL from the covers and caches it in a field that is neither parsed nor saved.
 * The nested CourseCovers type is the cover entry that CourseInfo and CourseRecommended also use.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnrolmentsCourse extends Model implements Serializable {


    /**
     * Not a column and not in the JSON: only getCourseCoverUrl fills it, so it is null on a fresh
     * object until that getter finds a cover.
     */
    private String courseCoverUrl;

    /**
     * Read back as an ArrayList of CourseCovers from its JSON text.
     */
    @Column(collection = ArrayList.class, element = CourseCovers.class, isJsonText = true)
    @JsonProperty("course_covers")
    private List<CourseCovers> courseCovers;
    @Column
    @JsonProperty("course_edays")
    private String courseEdays;
    @Column
    @JsonProperty("course_id")
    private long courseId;
    @Column
    @JsonProperty("course_live")
    private String courseLive;
    @Column
    @JsonProperty("course_live_id")
    private String courseLiveId;
    @Column
    @JsonProperty("course_logo")
    private String courseLogo;
    @Column
    @JsonProperty("course_title")
    private String courseTitle;
    @Column
    private boolean hasOffLineCourseResource;
    @Column
    private int resCount;
    @Column
    private long uid;
    @Column(isJsonText = true)
    @JsonProperty("user_last_view")
    private UserLastView userLastView;

    /**
     * Uses the first cover's URL when the list is non-null, non-empty and its first entry is
     * non-null; otherwise it returns the value found by an earlier call, or null.
     */
    public String getCourseCoverUrl() {
        courseCovers = getCourseCovers();
        if (courseCovers != null && courseCovers.size() > 0 && courseCovers.get(0) != null) {
            courseCoverUrl = courseCovers.get(0).getUrl();
        }
        return courseCoverUrl;
    }

    public List<CourseCovers> getCourseCovers() {
        return courseCovers;
    }

    public String getCourseEdays() {
        return courseEdays;
    }


    public long getCourseId() {
        return courseId;
    }

    public String getCourseLive() {
        return courseLive;
    }

    public String getCourseLiveId() {
        return courseLiveId;
    }

    public String getCourseLogo() {
        return courseLogo;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getResCount() {
        return resCount;
    }

    public long getUid() {
        return uid;
    }

    public UserLastView getUserLastView() {
        return userLastView;
    }

    public boolean isHasOffLineCourseResource() {
        return hasOffLineCourseResource;
    }

    public void setCourseCovers(List<CourseCovers> courseCovers) {
        this.courseCovers = courseCovers;
    }

    public void setCourseEdays(String courseEdays) {
        this.courseEdays = courseEdays;
    }



    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseLive(String courseLive) {
        this.courseLive = courseLive;
    }

    public void setCourseLiveId(String courseLiveId) {
        this.courseLiveId = courseLiveId;
    }

    public void setCourseLogo(String courseLogo) {
        this.courseLogo = courseLogo;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setHasOffLineCourseResource(boolean hasOffLineCourseResource) {
        this.hasOffLineCourseResource = hasOffLineCourseResource;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserLastView(UserLastView userLastView) {
        this.userLastView = userLastView;
    }

    /**
     * One cover image, as an id and a URL; it is Serializable so the courses holding it can be
     * serialized with their cover lists, and it is kept inside the parents' JSON-text columns.
     */
    public static class CourseCovers implements Serializable {
        @JsonProperty("id")
        private int id;
        @JsonProperty("url")
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
