/*
 * Describes a race as fetched from JSON and stored in the ActiveAndroid table Race. Most fields
 * are both columns and JSON-bound. courseId, uid, isRemind and isSetAlarm are columns without a
 * JSON name, so they are stored but filled through setters. completionSeconds and time are
 * neither, so they live only on the in-memory object and are lost when a row is reloaded.
 */
package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@Table(name="Race")
public class Race extends Model implements Serializable {
	@Column @JsonProperty("BeginTime") private String beginTime;
	private int completionSeconds;
	@Column private int courseId;
	@Column @JsonProperty("EndTime") private String endTime;
	@Column @JsonProperty("JoinCount") private int joinCount;
	@Column @JsonProperty("Mode") private int mode;
	@Column @JsonProperty("QuestionCount") private int questionCount;
	/**
	 * Mapped from the JSON key "Id"; this is separate from the row id that Model manages, so
	 * getId() and getRaceId() return different numbers.
	 */
	@Column @JsonProperty("Id") private int raceId;
	@Column @JsonProperty("Status") private int status;
	@Column @JsonProperty("SubQuestionCount") private int subQuestionCount;
	/**
	 * Starts at -1 and is not persisted, so -1 means setTime has not been called on this instance;
	 * an object reloaded from the table is back at -1.
	 */
	private long time = -1;
	@Column @JsonProperty("Title") private String title;
	@Column private String uid;
	@Column @JsonProperty("IsRecommend") private boolean isRecommend;
    /**
     * Persisted with the row but not read from any PascalCase key, so an object freshly parsed
     * from JSON has both flags false until setRemind or setSetAlarm is called.
     */
    @Column private boolean isRemind;
    @Column private boolean isSetAlarm;

	public String getBeginTime() {
		return beginTime;
	}

	public int getCompletionSeconds() {
		return completionSeconds;
	}

	public int getCourseId() {
		return courseId;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public int getMode() {
		return mode;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public int getRaceId() {
		return raceId;
	}

	public int getStatus() {
		return status;
	}

	public int getSubQuestionCount() {
		return subQuestionCount;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public boolean isRecommend() {
		return isRecommend;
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

	public void setCompletionSeconds(int completionSeconds) {
		this.completionSeconds = completionSeconds;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public void setRaceId(int raceId) {
		this.raceId = raceId;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
    public void setRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public void setSetAlarm(boolean isSetAlarm) {
        this.isSetAlarm = isSetAlarm;
    }

    public void setStatus(int status) {
		this.status = status;
	}

	public void setSubQuestionCount(int subQuestionCount) {
		this.subQuestionCount = subQuestionCount;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
