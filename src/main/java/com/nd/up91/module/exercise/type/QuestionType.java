/*
 * Enumerates question types. Each has a numeric id, a display name and a default handler instance.
 * The conversion methods delegate to the handler QuestionTypeFactory resolves, so an override
 * registered there replaces the default. The predicates classify types for grading and display.
 */
package com.nd.up91.module.exercise.type;

import java.util.List;

/**
 * 问题类别
 */
public enum QuestionType {
	
	/**
	 * UNKNOWN and GROUP have no default handler; the factory supplies a FallbackQuestionType
	 * unless an override is registered.
	 */
	UNKNOWN(0, "未知", null),
	
	SINGLE_CHOICE(1, "单选题", new SingleChoiceStrategy()),
	
	MULTIPLE_CHOICE(2, "多选题", new MultipleChoiceStrategy()),
	
	JUDGMENT(3, "判断题", new JudgmentStrategy()),
	
	COMPLETION(4, "填空题", new CompletionStrategy()),
	
	BRIEF(5, "简答题", new BriefQuestionHandler()),
	
	GROUP(6,"套题",null),
	
	/**
	 * Shares the display name with COMPLETION and gets its own CompletionStrategy. isCompletion is
	 * still false for it, while isObjective is false for both.
	 */
	SINGLE_CHOICE_COMPLETION(7,"填空题",new CompletionStrategy());
	
	private int typeId;
	private String typeName;
	private QuestionTypeStrategy mDefaultQuestionType;
	
	QuestionType(int typeId, String typeName, QuestionTypeStrategy questionType){
		this.typeId = typeId;
		this.typeName = typeName;
		mDefaultQuestionType = questionType;
	}
	
	public List<Integer> changeAnswerToCheck(String answer){
		return QuestionTypeFactory.INSTANCE.getQuestionType(this).changeAnswerToCheck(answer);
	}
	
	public String changeCheckToAnswer(List<Integer> checks){
		return QuestionTypeFactory.INSTANCE.getQuestionType(this).changeCheckToAnswer(checks);
	}
	
	public QuestionTypeStrategy getDefaultQuestionType(){
		return mDefaultQuestionType;
	}
	
	public int getTypeId(){
		return typeId;
	}
	
	public String getTypeName(){
		return typeName;
	}

	/**
	 * Renames the enum constant itself, so every later getTypeName caller sees the new name.
	 */
	public void setName(String name){
		typeName = name;
	}
	
	/**
	 * 是否是客观题
	 */
	public boolean isObjective(){
		return this!=COMPLETION && this!=BRIEF && this!=SINGLE_CHOICE_COMPLETION;
	}
	
	/**
	 * 是否按单选处理（非多选题即为true）
	 */
	public boolean isSingleChoice(){
		// True for every type except MULTIPLE_CHOICE, including UNKNOWN, BRIEF and GROUP.
		return this!=MULTIPLE_CHOICE;
	}
	
	/**
	 * 是否是多选题
	 */
	public boolean isMultChoice(){
		return this==MULTIPLE_CHOICE;
	}
	
	/**
	 * 是否是判断题
	 */
	public boolean isDetermine(){
		return this==JUDGMENT;
	}
	
	/**
	 * 是否是填空题
	 */
	public boolean isCompletion(){
		return this==COMPLETION;
	}
	/**
	 * 是否是分组题
	 */
	public boolean isGroup(){
		return this==GROUP;
	}
}
