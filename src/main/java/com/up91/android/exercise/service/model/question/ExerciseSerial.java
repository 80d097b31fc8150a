/*
 * Holds one exercise serial: a serial id, the question ids it covers and a remaining count, read
 * from JSON keys through Jackson and persisted as an ActiveAndroid row, with a course id, race id
 * and uid that callers set themselves. lastAnswerQuestionPosition is kept only in memory and
 * starts at -1 until a position is recorded.
 */
package com.up91.android.exercise.service.model.question;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseSerial extends Model implements Serializable{

    @Column
    private int courseId;
    @Column
    @JsonProperty("RemainCount")
    private int remainCount;
    @Column
    @JsonProperty("SerialId")
    private String serialId;
    /**
     * The column annotation declares this list as JSON text, with ArrayList and Integer as its
     * collection and element types.
     */
    @Column(isJsonText = true, collection = ArrayList.class, element = Integer.class)
    @JsonProperty("QuestionIds")
    private List<Integer> questionIds;
    
    @Column
	private String uid;
    @Column
	private int raceId;

	//缓存临时处理
	private int lastAnswerQuestionPosition = -1;

	public int getCourseId() {
		return courseId;
	}

	/**
	 * 获取最后答题的位置  
	 */
	public int getLastAnswerQuestionPosition() {
		return lastAnswerQuestionPosition;
	}

	public List<Integer> getQuestionIds() {
		return questionIds;
	}
	
	public int getRaceId() {
		return raceId;
	}

	public int getRemainCount() {
		return remainCount;
	}

	public String getSerialId() {
		return serialId;
	}

	public String getUid() {
		return uid;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setLastAnswerQuestionPosition(int lastAnswerQuestionPosition) {
		this.lastAnswerQuestionPosition = lastAnswerQuestionPosition;
	}

	public void setQuestionIds(List<Integer> questionIds) {
		this.questionIds = questionIds;
	}
	
	public void setRaceId(int raceId) {
		this.raceId = raceId;
	}

	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
