/*
 * Wraps a batch of GradeSubjectiveAnswer items with a serial id and platform code as one grading
 * request. The constructor sets all three values, and each setter can replace one of them
 * afterwards.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RequestGradeSubject implements Serializable {

    @JsonProperty("serialId")
    private String serialId;
    @JsonProperty("platCode")
    private String platCode;
    /**
     * Jackson writes this list under "answerScores"; each element uses its own keys costSeconds,
     * questionId, answers, scores and includeAnswer.
     */
    @JsonProperty("answerScores")
    private List<GradeSubjectiveAnswer> gradeSubjectiveAnswerList;


    public RequestGradeSubject(String serialId, String platCode, List<GradeSubjectiveAnswer> gradeSubjectiveAnswerList) {
        this.serialId = serialId;
        this.platCode = platCode;
        this.gradeSubjectiveAnswerList = gradeSubjectiveAnswerList;
    }


    public List<GradeSubjectiveAnswer> getGradeSubjectiveAnswerList() {
        return gradeSubjectiveAnswerList;
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setGradeSubjectiveAnswerList(List<GradeSubjectiveAnswer> gradeSubjectiveAnswerList) {
        this.gradeSubjectiveAnswerList = gradeSubjectiveAnswerList;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
