/*
 * A Jackson-bound record read from the SerialId, Type and QuestionId keys; the setters only store
 * the given values.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LastSerialId implements Serializable {

	/**
	 * 系列 ID
	 */
	@JsonProperty("SerialId")
	private String serialId;

	/**
	 * 类型
	 */
	@JsonProperty("Type")
	private int type;

	/**
	 * 题目 ID
	 */
	@JsonProperty("QuestionId")
	private int questionId;

	public int getQuestionId() {
		return questionId;
	}

	public String getSerialId() {
		return serialId;
	}

	public int getType() {
		return type;
	}

	public void setQuestionId(int mQuestionId) {
		this.questionId = mQuestionId;
	}

	public void setSerialId(String mSerialId) {
		this.serialId = mSerialId;
	}

	public void setType(int mType) {
		this.type = mType;
	}

}
