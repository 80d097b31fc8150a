/*
 * Describes one sub-question with its answer, body, explanation, options and type from JSON, plus
 * in-memory state: indexPosition ties it to the matching SubUserAnswer in its parent Question,
 * while optionSelects and optionResult hold per-option selections and results. getOptions swaps in
 * fixed option lists for subjective and true-or-false types.
 */
package com.up91.android.exercise.service.model.question;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.AnswerState;

import java.io.Serializable;
import java.util.List;

public class SubQuestion implements Serializable{
	@Column
	@JsonProperty("Answer")
	private String answer;
	@Column
	@JsonProperty("Body")
	private String body;
	@Column
	@JsonProperty("Explanation")
	private String explanation;
	@Column
	@JsonProperty("Options")
	private List<String> options;
	@Column
	@JsonProperty("BaseQuestionType")
	private int type; //10单项选择、15多项选择、18不定向选择、20填空、25简答、30判断、50套题	
	@Column
	@JsonProperty("SubjectQuestionTypeTitle")
	private String typeName;
	
	//题目在大题中的顺序
	private int indexPosition;
	//选项是否选中结果
	private List<Boolean> optionSelects;
	//每个选项的标准
	private List<AnswerState> optionResult;
	


	public String getAnswer() {
		return answer;
	}

	public String getBody() {
		return body;
	}

	public String getExplanation() {
		return explanation;
	}

	public int getIndexPosition() {
		return indexPosition;
	}

	public List<AnswerState> getOptionResult() {
		return optionResult;
	}

	public List<Boolean> getOptionSelects() {
		return optionSelects;
	}

	public List<String> getOptions() {
		boolean isObjActive = isObjective();
		// Subjective types 20 and 25 get the single fixed option, type 30 gets the fixed
		// two-option list, and every other type returns the options read from JSON.
		if (!isObjActive) { //主观题对错选项
			return QuestionType.OBJECTIVE_OPTIONS;
		} else if (type == QuestionType.TRUE_OR_FALSE) { //判断题对错选项
			return QuestionType.TRUE_OR_FALSE_OPTIONS;
		} else {
			return options;
		}		
	}

	public int getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isObjective() {
		return QuestionType.isObjective(type);
	}

	public boolean isSingleChoice() {
		return QuestionType.isSingleChoice(type);
	}

	public void setIndexPosition(int indexPosition) {
		this.indexPosition = indexPosition;
	}

	public void setOptionResult(List<AnswerState> optionResult) {
		this.optionResult = optionResult;
	}
	
	public void setOptionSelects(List<Boolean> optionSelects) {
		this.optionSelects = optionSelects;
	}

	public void updateOptionSelects(List<Boolean> optionSelects) {
		// Copies into the existing list so anyone holding that list sees the change; when no list
		// was set yet, nothing happens and the argument is not stored.
		if (this.optionSelects != null) {
			this.optionSelects.clear();
			this.optionSelects.addAll(optionSelects);
		}
	}
}
