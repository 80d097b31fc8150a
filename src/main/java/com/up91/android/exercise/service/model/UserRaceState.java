/*
 * Carries a user's race status as four values that Jackson maps from the JSON keys Status,
 * FormalStatTimeout, SubDoneCount and SubQuestionCount. The class only stores and returns them;
 * nothing ties subDoneCount to subQuestionCount or checks that one stays within the other. Setters
 * overwrite each value on its own.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserRaceState implements Serializable {

    /**
     * 用户状态
     */
    @JsonProperty("Status")
    private int status;
    
    /**
     * 正式开始统计时间
     */
    @JsonProperty("FormalStatTimeout")
    private long formalStatTimeout;
    
    /**
     * 已做子题数
     */
    @JsonProperty("SubDoneCount")
    private int subDoneCount;
    
    /**
     * 总的子题数
     */
    @JsonProperty("SubQuestionCount")
    private int subQuestionCount;
    
    public int getStatus() {
        return status;
    }

    public long getFormalStatTimeout() {
        return formalStatTimeout;
    }

    public int getSubDoneCount() {
        return subDoneCount;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }   

    public void setFormalStatTimeout(long formalStatTimeout) {
        this.formalStatTimeout = formalStatTimeout;
    }

    public void setSubDoneCount(int subDoneCount) {
        this.subDoneCount = subDoneCount;
    }

    public void setSubQuestionCount(int subQuestionCount) {
        this.subQuestionCount = subQuestionCount;
    }

}
