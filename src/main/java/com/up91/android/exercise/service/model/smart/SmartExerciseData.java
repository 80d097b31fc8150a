/*
 * Groups question ids, exercise type, a serial string and a bank id into one Serializable object,
 * with plain getters and setters and no logic.
 */
package com.up91.android.exercise.service.model.smart;

import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 传递数据模型
 */
public class SmartExerciseData implements Serializable {

    /**
     * question的id
     */
    private ArrayList<Integer> questionIds;
    /**
     * ExerciseType must itself be Serializable for Java serialization of this object to succeed.
     */
    private ExerciseType exerciseType;
    private String serial;
    private int bankId;


    public int getBankId() {
        return bankId;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public ArrayList<Integer> getQuestionIds() {
        return questionIds;
    }

    public String getSerial() {
        return serial;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    /**
     * Typed as ArrayList rather than List, so callers must pass that concrete class; the list is
     * stored as given.
     */
    public void setQuestionIds(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
