/*
 * Record that links a course id to a resource's id, name and type, with a current value and a
 * finished flag stored as an int. Jackson binds it to snake_case keys, and code can also build it
 * directly through the full constructor.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyProgress implements Serializable {

	@JsonProperty("course_id")
	private long courseId;
	
	@JsonProperty("current")
	private long current;
	
	@JsonProperty("resource_id")
	private long resourceId;
	
	@JsonProperty("resource_name")
	private String resourceName;
	
	@JsonProperty("resource_type")
	private int resourceType;
	
	@JsonProperty("is_finished")
	private int isFinished;

	/**
	 * Jackson needs this no-argument constructor to create an instance before filling its fields
	 * from JSON, because the class also declares another constructor.
	 */
	public StudyProgress() { };
	
	/**
	 * Sets all six fields in one call, in this order: course, current, resource id, name, type,
	 * finished. No values are checked.
	 */
	public StudyProgress(long courseId, long current,
			long resourceId, String resourceName,
			int resourceType, int isFinished) {
		super();
		this.courseId = courseId;
		this.current = current;
		this.resourceId = resourceId;
		this.resourceName = resourceName;
		this.resourceType = resourceType;
		this.isFinished = isFinished;
	}
	
	public long getCourseId() {
		return courseId;
	}

	public long getCurrent() {
		return current;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public long getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public int getResourceType() {
		return resourceType;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
	
}
