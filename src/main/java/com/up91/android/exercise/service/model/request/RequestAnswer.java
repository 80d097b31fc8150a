/*
 * Holds one question's answer in short form. It is the element type of the userAnswers lists in
 * RequestPaperAnswer and RequestRaceAnswer.
 */
package com.up91.android.exercise.service.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * 提交字段
 */
public class RequestAnswer implements Serializable {


    /**
     * q : questionId
     * a : answers
     * c : costSeconds
     */

    private int q;
    private List<String> a;
    private int c;

    /**
     * Keeps the caller's answer list reference as given; the setters can replace any value later.
     */
    public RequestAnswer(int q, List<String> a, int c) {
        this.q = q;
        this.a = a;
        this.c = c;
    }

    public List<String> getA() {
        return a;
    }

    public int getC() {
        return c;
    }

    public int getQ() {
        return q;
    }

    public void setA(List<String> a) {
        this.a = a;
    }

    public void setC(int c) {
        this.c = c;
    }

    public void setQ(int q) {
        this.q = q;
    }
}
