/*
 * Holds a user's answer as either a plain string or a fill-in CompletionAnswer, plus the list of
 * ticked options for multiple choice. Each constructor sets one form and nulls the other.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户答案封装类
 */
public class Answer implements Serializable{
    /**
     * Plain-text answer; null when the answer was built from a CompletionAnswer.
     */
    private String mAnswer;
    /**完形*/
    private CompletionAnswer mCompletionAnswer;
    /**multi_choice,多选用户答案，保存勾选项*/
    private List<Integer> mChecks = new ArrayList<Integer>();

    public Answer(CompletionAnswer completionAnswer) {
        mCompletionAnswer = completionAnswer;
        mAnswer = null;
    }

    public Answer(String answer){
        mAnswer = answer;
        mCompletionAnswer = null;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public CompletionAnswer getCompletionAnswer() {
        return mCompletionAnswer;
    }

    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public List<Integer> getChecks() {
        return mChecks;
    }

    public void setChecks(List<Integer> mChecks) {
        this.mChecks = mChecks;
    }

    // -------------- 完形

    public String getAnswer(final int index){
        // A string-form answer has no per-blank data, so every index reads as "".
        if (null == mCompletionAnswer) {
            return "";
        }
        return mCompletionAnswer.getAnswerByIndex(index);
    }

    public int getFillAnswerCount(){
        // 0 blanks when this is a string-form answer.
        return (null == mCompletionAnswer) ? 0 : mCompletionAnswer.getFillAnswerCount();
    }

}
