/*
 * Two answering modes. PRACTICE alone gets a submit action and a timer, and READING alone shows
 * answers whether or not the question was done.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

public enum SerialMode implements Serializable {

    READING,   //阅读
    PRACTICE;  //练习模式

    /**
     * 是否有提交按钮
     */
    public boolean hasSubmitAction() {
        return this == PRACTICE;
    }

    /**
     * 是否有计时功能
     */
    public boolean hasTimer() {
        return this == PRACTICE;
    }

    /**
     * 是否显示答案,为true表示无论是否做过题目都显示答案
     */
    public boolean showResultAlways() {
        return this == READING;
    }
}
