/*
 * Wraps a single string read from the JSON "value" key; the Java accessors use a different name
 * from that key.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ValueOfUserId implements Serializable  {

	@JsonProperty("value")
	private String userIdOfXNCounsel;

	public String getUserIdOfXNCounsel() {
		return userIdOfXNCounsel;
	}

	public void setUserIdOfXNCounsel(String userIdOfXNCounsel) {
		this.userIdOfXNCounsel = userIdOfXNCounsel;
	}
	
}
