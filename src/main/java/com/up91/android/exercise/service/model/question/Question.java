/*
 * Models one question, which may group several sub-questions, as an ActiveAndroid row filled from
 * JSON. Answer state sits beside the row: getUserAnswer lazily loads the user's UserAnswer sized
 * to subQuestions, and getCorrectAnswer lazily builds one from each sub-question's stored answer.
 * checkAnswer and parseAnswers both go through getUserAnswer and pair the i-th SubUserAnswer with
 * the i-th SubQuestion, so the two lists must line up by index. Favorite status is an in-memory
 * int read by hasFavor and hasFavorResult.
 */
package com.up91.android.exercise.service.model.question;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.util.Log;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswer.SubUserAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question extends Model implements Serializable{

	@Column
    @JsonProperty("Id")
	private int questionId;
	@Column
	private String uid;
	@Column
    @JsonProperty("SerialId")
	private String serialId;
	@Column
    @JsonProperty("CatalogName")
	private String catalogName; //目录名：比如：安全错误引用
	@Column
    @JsonProperty("BaseQuestionType")
    private int type; //10单项选择、15多项选择、18不定向选择、20填空、25简答、30判断、50套题
	@Column
    @JsonProperty("SubjectQuestionTypeTitle")
    private String subjectQuestionTypeTitle;
	@JsonProperty("CompletionSeconds")
    @Column        
	private int completionSeconds;
	@Column
	@JsonProperty("ComplexBody")
    private String complexBody;
	@Column
	@JsonProperty("ComplexExplanation")
    private String complexExplanation;
	/**
	 * All sub-questions are stored in one column as JSON text; their list index is what matches
	 * them to the SubUserAnswer entries.
	 */
	@Column(collection = ArrayList.class, element = SubQuestion.class, isJsonText = true)
	@JsonProperty("SubQuestions")
    private List<SubQuestion> subQuestions;
    @Column
    @JsonProperty("HasDone")
    private boolean hasDone;
    @Column
    @JsonProperty("HasRight")
    private boolean hasRight;
	//查看笔记
	@Column
	private boolean hasGetNoteData;
	
	//收藏状态
	@Column
	private int collectResult;
	@Column
	private boolean isCollectType;
	
	//错题状态
	@Column
	private int ErrorQuestionType;
	
	
	//用户答案
	private UserAnswer mUserAnswer;
	private UserAnswer mCorrectUserAnswer;	
	//收藏结果
	private int mFavorResult =  -1;
	

	@Column
	private boolean isAnswerChange;
	@Column
	private boolean isNewAnswerDone;

	/**
	 * 根据新答案检查答题结果转用户答案包含：答案结果和是否所有小题回答完毕
	 */
	public void checkAnswer(SubQuestion subQuestion, int selected, boolean isSelect) {
		// A negative selection or a negative indexPosition is ignored; otherwise the selection
		// goes to the SubUserAnswer at indexPosition, which must be a valid index into the user
		// answer list.
		if (selected >= 0) {
			int index = subQuestion.getIndexPosition();
			if (index >= 0) {
				UserAnswer userAnswer = getUserAnswer();
				List<SubUserAnswer> subUserAnswerList = userAnswer.getSubUserAnswers();
				SubUserAnswer subUserAnswer = subUserAnswerList.get(index);
				subUserAnswer.check(subQuestion.getType(), selected, isSelect);
			}
		}
	}

	public int getBaseQuestionType() {
		return type;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public int getCollectResult() {
		return collectResult;
	}

	public int getCompletionSeconds() {
		return completionSeconds;
	}

	public String getComplexBody() {
		return complexBody;
	}

	public String getComplexExplanation() {
		return complexExplanation;
	}

	public UserAnswer getCorrectAnswer() {
		if (mCorrectUserAnswer == null) {
	    	// Built only on the first call, with one SubUserAnswer per sub-question reset to that
	    	// sub-question's answer and type; commit status is set to 2, and later calls return
	    	// the same object even if subQuestions changes.
	    	mCorrectUserAnswer = UserAnswer.newInstance(questionId, serialId, subQuestions.size());
	    	List<SubUserAnswer> subUserAnswerList = mCorrectUserAnswer.getSubUserAnswers();
			int count = subUserAnswerList.size();
	    	for (int i=count-1;i>=0;i--) {
	    		SubUserAnswer subUserAnswer = subUserAnswerList.get(i);
	    		SubQuestion subQuestion = subQuestions.get(i);
	    		subUserAnswer.resetAnswer(subQuestion.getAnswer(), subQuestion.getType());
	    	}
	    	mCorrectUserAnswer.setCommitStatus(2);
		}	
				
		return mCorrectUserAnswer;
	}

	public UserAnswer getCurrentUserAnswer() {
		return mUserAnswer;
	}
	
	public int getErrorQuestionType() {
		return ErrorQuestionType;
	}
	
	public int getFavorResult() {
		return mFavorResult;
	}

	public int getQuestionId() {
		return questionId;
	}

	public String getSerialId() {
		return serialId;
	}

	public List<SubQuestion> getSubQuestions() {
		return subQuestions;
	}

	public String getSubjectQuestionTypeTitle() {
		return subjectQuestionTypeTitle;
	}

	public String getUid() {
		return uid;
	}

	public UserAnswer getUserAnswer() {
		// Stays null while subQuestions is null; otherwise it is loaded once through
		// UserAnswer.getUserAnswer by question id and serial id with one entry per sub-question,
		// then cached.
		if (mUserAnswer == null && subQuestions != null) {
			mUserAnswer = UserAnswer.getUserAnswer(this.questionId, this.serialId, subQuestions.size());
		}
		return mUserAnswer;
	}

	public boolean hasFavor() {
		// True for 0 or any positive value; the default -1 and -2 both read as not favored.
		return mFavorResult > -1;
	}
	
	public boolean hasFavorResult() {
		// Only -2 makes this false, so the default -1 still counts as having a result.
		return mFavorResult != -2;
	}
	
	public boolean isAnswerChange() {
		return isAnswerChange;
	}

	public boolean isCollectType() {
		return isCollectType;
	}
	
	public boolean isGroup() {
		return type == QuestionType.GROUP;
	}

	public boolean isHasDone() {
		return hasDone;
	}

	public boolean isHasGetNoteData() {
		return hasGetNoteData;
	}

	public boolean isHasRight() {
		return hasRight;
	}

	public boolean isNewAnswerDone() {
		return isNewAnswerDone;
	}
	
	/**
	 * 是否用时过长
	 * @return
	 */
	public boolean isSubTimeOut(){
		Log.i("LLL", getUserAnswer().getCostSeconds() + " " + completionSeconds);
		// Reaching completionSeconds counts as too long, so with completionSeconds 0 a cost of 0
		// seconds already returns true.
		return getUserAnswer().getCostSeconds() >= completionSeconds;
	}
	/***
	 * 是否为主观题
	 * @return
	 */
	public boolean isSubjectQuestion(){
		// Decided by the first sub-question alone: a first sub-question of type 20 or 25 makes the
		// question subjective, and a null or empty list gives false.
		if(getSubQuestions() != null && getSubQuestions().size() > 0 && !getSubQuestions().get(0).isObjective()){
			return true; 
		}
		else {
			return false;
		}
	}
	
	/**
	 * 根据题目类型解析user answer的答案转换为数组
	 */
	public void parseAnswers() {
		// Walks from the last sub-question to the first, asking each SubUserAnswer to parse its
		// answer by the matching sub-question's type.
		List<SubUserAnswer> subUserAnswerList = getUserAnswer().getSubUserAnswers();
		int count = subQuestions.size();
		for (int i=count-1;i>=0;i--) {
			SubUserAnswer subUserAnswer = subUserAnswerList.get(i);
			SubQuestion subQuestion = subQuestions.get(i);
			subUserAnswer.parseAnswers(subQuestion.getType());
		}
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}


	public void setCollectResult(int collectResult) {
		this.collectResult = collectResult;
	}
	
	public void setErrorQuestionType(int errorQuestionType) {
		this.ErrorQuestionType = errorQuestionType;
	}


	//收藏结果
	public void setFavorResult(int favorResult) {
		this.mFavorResult = favorResult;
	}
	
	public void setHasDone(boolean hasDone) {
		this.hasDone = hasDone;
	}
	
	public void setHasGetNoteData(boolean hasGetNoteData) {
		this.hasGetNoteData = hasGetNoteData;
	}

	public void setHasRight(boolean hasRight) {
		this.hasRight = hasRight;
	}

	public void setIsAnswerChange(boolean isAnswerChange){
		this.isAnswerChange = isAnswerChange;
	}
	
	public void setIsCollectType(boolean isCollect) {
		this.isCollectType = isCollect;
	}

	public void setNewAnswerDone(boolean isNewAnswerDone) {
		this.isNewAnswerDone = isNewAnswerDone;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public void setSubQuestions(List<SubQuestion> subQuestions) {
		this.subQuestions = subQuestions;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * 设置用户答案
	 * @param userAnswer
	 */
	public void setUserAnswer(UserAnswer userAnswer) {
		// Replaces the cached answer, so getUserAnswer returns this object instead of loading one.
		mUserAnswer = userAnswer;
	}
}
