/*
 * Tracks a collected question id within an ordered list of question ids, plus a last position that
 * stays -1 until set.
 */
package com.up91.android.exercise.service.model.question;

import java.io.Serializable;
import java.util.List;

public class SpCollectQuestion implements Serializable{
	private int questionId;
	private List<Integer> questionIdList;
	private int lastQuestionIdPosition = -1;
	
	public int getLastQuestionIdPosition() {
		return lastQuestionIdPosition;
	}
	public int getQuestionId() {
		return questionId;
	}
	//当前收藏ID在问题列表的索引
	public int getQuestionIdIndex() {
		// Returns -1 for a null or empty list, a non-positive id, or an id not in the list;
		// otherwise the first index, so id 7 in [3, 7, 9] gives 1.
		if (questionIdList != null && questionIdList.size() > 0 && questionId > 0) {
			return questionIdList.indexOf(questionId);
		}
		return -1;
	}
	public List<Integer> getQuestionIdList() {
		return questionIdList;
	}
	public void setLastQuestionIdPosition(int lastQuestionIdPosition) {
		this.lastQuestionIdPosition = lastQuestionIdPosition;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public void setQuestionIdList(List<Integer> questionIdList) {
		this.questionIdList = questionIdList;
	}
}
