/*
 * One section of a paper, holding a title, a summary and the ids of the questions it contains;
 * Paper keeps a list of these.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;
import java.util.List;

public class PaperStructure implements Serializable {
	private String 			title;
	private String 			summary;
	private List<Integer>	questionIds;
	
	public List<Integer> getQuestionIds() {
		return questionIds;
	}
	public String getSummary() {
		return summary;
	}
	public String getTitle() {
		return title;
	}
	public void setQuestionIds(List<Integer> questionIds) {
		this.questionIds = questionIds;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
