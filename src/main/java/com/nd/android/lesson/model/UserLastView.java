/*
 * Jackson-bound record that ties a user id and a course id to a resource's ids, title and type, a
 * course percentage, and creation and update times. Every field maps to a snake_case JSON key, and
 * the accessors pass values through unchanged.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserLastView implements Serializable {

	@JsonProperty("cloud_unit_id")
	private long cloudUnitId;
	
	@JsonProperty("course_id")
	private long courseId;
	
	/**
	 * Stored as an int with no range check, so values outside 0 to 100 pass through unchanged.
	 */
	@JsonProperty("course_percent")
	private int coursePercent;
	
	/**
	 * Times stay as raw strings; no date parsing or format check happens here.
	 */
	@JsonProperty("create_time")
	private String createTime;
	
	/**
	 * The record's own id is an int, while the user, course and cloud unit ids are long.
	 */
	@JsonProperty("id")
	private int id;
	
	/**
	 * The res_id and resource_id keys bind to two separate int fields, and nothing here keeps them
	 * equal.
	 */
	@JsonProperty("res_id")
	private int resId;
	
	@JsonProperty("res_title")
	private String resTitle;
	
	@JsonProperty("res_type")
	private int resType;
	
	@JsonProperty("resource_id")
	private int resourceId;
	
	@JsonProperty("update_time")
	private String updateTime;
	
	@JsonProperty("user_id")
	private long userId;

	public long getCloudUnitId() {
		return cloudUnitId;
	}

	public long getCourseId() {
		return courseId;
	}

	public int getCoursePercent() {
		return coursePercent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public int getResId() {
		return resId;
	}

	public String getResTitle() {
		return resTitle;
	}

	public int getResType() {
		return resType;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public long getUserId() {
		return userId;
	}

	public void setCloudUnitId(long cloudUnitId) {
		this.cloudUnitId = cloudUnitId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setCoursePercent(int coursePercent) {
		this.coursePercent = coursePercent;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setResTitle(String resTitle) {
		this.resTitle = resTitle;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
