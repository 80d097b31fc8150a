/*
 * Course summary bound from JSON by Jackson. Each field carries a JsonProperty naming the
 * snake_case key it is read from and written to, so the Java field names can change without
 * changing the JSON format. Keys missing from the input leave numeric fields at 0 and reference
 * fields null. Getters and setters only pass values through, with no checks or conversion, and the
 * class implements Serializable.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SimpleCourse implements Serializable  {

	/**
	 * Jackson and Java serialization both skip this field because it is static; it holds the
	 * simple class name, "SimpleCourse".
	 */
	public static final String TAG = SimpleCourse.class.getSimpleName();
	
	@JsonProperty("app_type")
	private int appType;
	
	@JsonProperty("app_type_name")
	private String appTypeName;
	
	@JsonProperty("cloud_unit_id")
	private long cloudUnitId;
	
	/**
	 * Elements use the cover type nested in EnrolmentsCourse. The getter returns this same list,
	 * so any change a caller makes to it also shows up in this object.
	 */
	@JsonProperty("covers")
	private List<EnrolmentsCourse.CourseCovers> covers;
	
	@JsonProperty("details")
	private String details;
	
	@JsonProperty("enrolment_count")
	private int enrolmentCount;
	
	@JsonProperty("enrolment_count_append")
	private int enrolmentCountAppend;
	
	@JsonProperty("enrolment_count_limit")
	private int enrolmentCountLimit;
	
	@JsonProperty("hours")
	private int hours;
	
	/**
	 * Ids are long while the counts are int, so ids beyond the int range still bind.
	 */
	@JsonProperty("id")
	private long id;
	
	@JsonProperty("info")
	private String info;
	
	@JsonProperty("live_type")
	private int liveType;
	
	@JsonProperty("show_enrolment_count")
	private int showEnrolmentCount;
	
	@JsonProperty("sort")
	private int sort;
	
	@JsonProperty("status")
	private int status;
	
	/**
	 * This field is passed through the same way as covers: the setter stores the caller's own
	 * list.
	 */
	@JsonProperty("teachers")
	private List<Teacher> teachers;
	
	@JsonProperty("title")
	private String title;
	
	@JsonProperty("unit_id")
	private long unitId;
	
	/**
	 * Kept as the raw JSON string; nothing here parses it as a date.
	 */
	@JsonProperty("valid_date")
	private String validDate;
	
	@JsonProperty("valid_days")
	private int validDays;
	
	@JsonProperty("valid_type")
	private int validType;

	/**
	 * Static accessor for TAG; Jackson does not treat static methods as property getters.
	 */
	public static String getTAG() {
		return TAG;
	}

	public int getAppType() {
		return appType;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public long getCloudUnitId() {
		return cloudUnitId;
	}

	public List<EnrolmentsCourse.CourseCovers> getCovers() {
		return covers;
	}

	public String getDetails() {
		return details;
	}

	public int getEnrolmentCount() {
		return enrolmentCount;
	}

	public int getEnrolmentCountAppend() {
		return enrolmentCountAppend;
	}

	public int getEnrolmentCountLimit() {
		return enrolmentCountLimit;
	}

	public int getHours() {
		return hours;
	}

	public long getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public int getLiveType() {
		return liveType;
	}

	public int getShowEnrolmentCount() {
		return showEnrolmentCount;
	}

	public int getSort() {
		return sort;
	}

	public int getStatus() {
		return status;
	}

	public List<Teacher> getTeachers() {
		return teachers;
	}

	public String getTitle() {
		return title;
	}

	public long getUnitId() {
		return unitId;
	}

	public String getValidDate() {
		return validDate;
	}

	public int getValidDays() {
		return validDays;
	}

	public int getValidType() {
		return validType;
	}

	/**
	 * Setters store values exactly as given, so checking ranges and nulls is left to the caller or
	 * the JSON source.
	 */
	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public void setCloudUnitId(long cloudUnitId) {
		this.cloudUnitId = cloudUnitId;
	}

	public void setCovers(List<EnrolmentsCourse.CourseCovers> covers) {
		this.covers = covers;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setEnrolmentCount(int enrolmentCount) {
		this.enrolmentCount = enrolmentCount;
	}

	public void setEnrolmentCountAppend(int enrolmentCountAppend) {
		this.enrolmentCountAppend = enrolmentCountAppend;
	}

	public void setEnrolmentCountLimit(int enrolmentCountLimit) {
		this.enrolmentCountLimit = enrolmentCountLimit;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	public void setShowEnrolmentCount(int showEnrolmentCount) {
		this.showEnrolmentCount = showEnrolmentCount;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeachers(List<Teacher> teachers) {
		this.teachers = teachers;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setValidDays(int validDays) {
		this.validDays = validDays;
	}

	public void setValidType(int validType) {
		this.validType = validType;
	}
	
}
