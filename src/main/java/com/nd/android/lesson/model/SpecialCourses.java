/*
 * Jackson-bound list of CourseRecommended items, tagged with an app type and its name, plus a
 * count read from its own key.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SpecialCourses implements Serializable {

	@JsonProperty("app_type")
	private int appType;
	
	@JsonProperty("app_type_name")
	private String appTypeName;
	
	@JsonProperty("items")
	private List<CourseRecommended> items;

	/**
	 * This value comes from the JSON "count" key, not from items, and nothing here keeps it equal
	 * to items.size().
	 */
	@JsonProperty("count")
	private int totalCount;
	
	
	public int getAppType() {
		return appType;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public List<CourseRecommended> getItems() {
		return items;
	}
	
	public int getTotalCount(){
		return totalCount;
	}
	

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public void setItems(List<CourseRecommended> items) {
		this.items = items;
	}
	
	public void setTotalCount(int totalCount){
		this.totalCount = totalCount;
	}
	
}
