/*
 * Singleton that resolves a handler for a question type in three steps: an override registered
 * through setQuestionType, then the enum's default, then a fresh FallbackQuestionType.
 */
package com.nd.up91.module.exercise.type;

import java.util.HashMap;
import java.util.Map;

public enum QuestionTypeFactory {

	INSTANCE;
	
	// 非常规题型集合
	private Map<QuestionType, QuestionTypeStrategy> mQuestionTypeMap;
	
	private QuestionTypeFactory(){
		mQuestionTypeMap = new HashMap<QuestionType, QuestionTypeStrategy>();
	}
	
	/**
	 * Without an override or default, as for UNKNOWN, each call returns a new FallbackQuestionType
	 * instance.
	 */
	public QuestionTypeStrategy getQuestionType(QuestionType questionType){
		QuestionTypeStrategy strategy = mQuestionTypeMap.get(questionType);
		if(strategy == null){
			//获取系统默认题型
			strategy = questionType.getDefaultQuestionType();
		}
		if(strategy == null){
			strategy = new FallbackQuestionType();
		}
		return strategy;
	}
	
	/**
	 * Registering null makes lookup fall through to the default again.
	 */
	public void setQuestionType(QuestionType questionType, QuestionTypeStrategy strategy){
		mQuestionTypeMap.put(questionType, strategy);
	}
}
