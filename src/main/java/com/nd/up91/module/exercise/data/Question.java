/*
 * One question, which may be a group holding sub-questions, each with an optional back-reference
 * to its parent. Grading is delegated: checkResult asks QuestionTypeFactory for the handler of
 * mType and lets it judge the user answer against this question. setStdAnswer derives the standard
 * answer's check list through the type, so setType has to run before setStdAnswer for the checks
 * to be filled.
 */
package com.nd.up91.module.exercise.data;

import com.nd.up91.module.exercise.type.QuestionType;
import com.nd.up91.module.exercise.type.QuestionTypeFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable {
    private Question            mParentQuestion;

    private int                 mQid;
    private float               mScore;
    private int                 mSeconds;
    private QuestionType        mType;

    private String              mBody;                                                      // 题干
    private List<String>        mOptions;                                                   // 题目选项
    private String              mExplan;                                                    // 解析
    private Answer              mStdAnswer;                                                 // 标准答案

    private List<Question>      mSubQuestions;

    /**
     * Creates the list on first use; this does not set the sub-question's parent reference.
     */
    public void addSubQuestion(Question q) {
        if (mSubQuestions == null) {
            mSubQuestions = new ArrayList<Question>();
        }
        mSubQuestions.add(q);
    }

    /**
     * The handler is chosen by mType, so the type must be set before grading.
     */
    public AnswerResult checkResult(UserAnswer userAnswer) {
        return QuestionTypeFactory.INSTANCE.getQuestionType(mType).checkAnswer(this, userAnswer);
    }

    public String getBody() {
        return mBody;
    }

    public String getExplan() {
        return mExplan;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public Question getParentQuestion() {
        return mParentQuestion;
    }

    public int getQid() {
        return mQid;
    }

    public float getScore() {
        return mScore;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public Answer getStdAnswer() {
        return mStdAnswer;
    }

    public List<Question> getSubQuestions() {
        return mSubQuestions;
    }

    public QuestionType getType() {
        return mType;
    }

    /**
     * Depends only on having at least one sub-question, unlike getType().isGroup(), which Paper
     * uses to decide how to grade.
     */
    public Boolean isQuestionGroup() {
        if (this.mSubQuestions != null && this.mSubQuestions.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setExplan(String explan) {
        mExplan = explan;
    }

    public void setOptions(List<String> options) {
        mOptions = options;
    }

    public void setParentQuestion(Question parentQuestion) {
        mParentQuestion = parentQuestion;
    }

    public void setQid(int qid) {
        mQid = qid;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public void setSeconds(int seconds) {
        mSeconds = seconds;
    }

    /**
     * With a type set, std must be non-null and its checks are converted from its answer text;
     * when the type is still unset the checks stay unconverted and a later setType does not fill
     * them.
     */
    public void setStdAnswer(Answer std) {
        if (mType != null) {
            std.setChecks(mType.changeAnswerToCheck(std.getAnswer()));
        }
        mStdAnswer = std;
    }

    public void setSubQuestions(List<Question> subQuestions) {
        mSubQuestions = subQuestions;
    }

    public void setType(QuestionType type) {
        mType = type;
    }

}
