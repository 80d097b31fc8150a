/*
 * Loads a paper and its questions from some source and submits results. Every fetch or submit
 * reports its outcome through an ExerciseCallback rather than a return value. The interface
 * extends Serializable, so implementations must be serializable.
 */
package com.nd.up91.module.exercise.strategy;

import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 数据策略接口 方便根据不同来源加载习题
 */
public interface IDataStrategy extends Serializable{

	void getPaper(ExerciseCallback<Paper> loadCallback);

	void getQuestionByQid(int qid, ExerciseCallback<Question> loadCallback);

	void submitPaperResult(Paper paper, ExerciseCallback<Boolean> loadCallback);

	void getQuestionByQids(List<Integer> qids, ExerciseCallback<List<Question>> loadCallback);

	/**
	 * The only operation with no callback; it just records the status code.
	 */
	void setPaperStatus(int status);

}
