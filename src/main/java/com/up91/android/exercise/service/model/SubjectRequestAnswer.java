/*
 * Extends RequestAnswer by passing the question id, answers and cost seconds to its constructor,
 * and adds a list of floats in the field s.
 */
package com.up91.android.exercise.service.model;

import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.List;

public class SubjectRequestAnswer extends RequestAnswer {

    List<Float> s;

    public SubjectRequestAnswer(int questionId, List<String> answers, int costSeconds, List<Float> s) {
        super(questionId,answers,costSeconds);
        this.s = s;
    }

    public List<Float> getS() {
        return s;
    }

    public void setS(List<Float> s) {
        this.s = s;
    }
}
