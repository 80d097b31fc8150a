/*
 * Carries the details of one live course session read from JSON through Jackson, with each
 * snake_case key bound to a field by its annotation. Only nickName has no JSON key; every other
 * field comes straight from the payload and is exposed through plain getters and setters.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LiveCourseDetail implements Serializable {

    @JsonProperty("begin_time")
    private String beginTime;

    /**
     * course_id, duration and id are int here, narrower than the long ids used in LessonResource.
     */
    @JsonProperty("course_id")
    private int courseID;

    @JsonProperty("duration")
    private int duration;

    @JsonProperty("id")
    private int id;

    @JsonProperty("title")
    private String title;

    /**
     * Two separate addresses are kept: liveUrl for the live stream and recordUrl for its
     * recording. Either stays null if its key is absent from the JSON.
     */
    @JsonProperty("live_url")
    private String liveUrl;

    @JsonProperty("record_url")
    private String recordUrl;

    private String nickName;

    public String getBeginTime() {
        return beginTime;
    }

    public int getCourseID() {
        return courseID;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
