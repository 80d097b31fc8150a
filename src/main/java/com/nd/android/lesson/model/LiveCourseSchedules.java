/*
 * Describes one scheduled live session that Jackson reads from JSON and ActiveAndroid stores as a
 * row, since the class extends Model and marks every field as a column. Fields with a JSON key
 * come from the server payload. isRemind, isSetAlarm, liveDate, liveTime, status and uid have no
 * key and are filled through setters or from the stored row. Saving and loading go through the
 * Model superclass, so this class only holds state.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LiveCourseSchedules extends Model implements Serializable {

    @Column
    @JsonProperty("begin_time")
    private String beginTime;

    @Column
    @JsonProperty("content")
    private String content;

    @Column
    @JsonProperty("course_id")
    private int courseId;

    @Column
    @JsonProperty("current_info")
    private String currentInfo;

    @Column
    @JsonProperty("duration")
    private int duration;

    /**
     * The boolean read from is_povide_record, left false when that key is absent.
     */
    @Column
    @JsonProperty("is_povide_record")
    private boolean isProvideRecord;

    /**
     * isRemind and isSetAlarm are stored flags with no JSON source, so a freshly parsed object has
     * both false.
     */
    @Column
    private boolean isRemind;

    @Column
    private boolean isSetAlarm;

    @Column
    private String liveDate;

    /**
     * The JSON id is kept as liveId, separate from the row id that Model keeps for the table.
     */
    @Column
    @JsonProperty("id")
    private int liveId;

    @Column
    private String liveTime;

    @Column
    @JsonProperty("live_url")
    private String liveUrl;

    /**
     * status has no JSON key, so a parsed object holds 0 until it is set.
     */
    @Column
    private int status;

    @Column
    @JsonProperty("title")
    private String title;

    /**
     * uid is a String column here, while NativeStudyProgress stores its uid as a long.
     */
    @Column
    private String uid;

    public String getBeginTime() {
        return beginTime;
    }

    public String getContent() {
        return content;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public int getDuration() {
        return duration;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public boolean isProvideRecord() {
        return isProvideRecord;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public boolean isSetAlarm() {
        return isSetAlarm;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCurrentInfo(String currentInfo) {
        this.currentInfo = currentInfo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsProvideRecord(boolean isProvideRecord) {
        this.isProvideRecord = isProvideRecord;
    }

    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public void setIsSetAlarm(boolean isSetAlarm) {
        this.isSetAlarm = isSetAlarm;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
