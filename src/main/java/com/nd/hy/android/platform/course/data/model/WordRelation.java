/*
 * Jackson-bound entry holding a duration, a subjective flag and a list of question ids; VideoWord
 * keeps a list of these.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WordRelation {

    @JsonProperty
    private Integer      duration;
    /**
     * Primitive boolean, so it reads false when the JSON key is absent, unlike the Integer
     * duration which stays null.
     */
    @JsonProperty
    private boolean      isSubjective;
    @JsonProperty
    private List<Integer> questionIds;

    public Integer getDuration() {
        return duration;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public boolean isSubjective() {
        return isSubjective;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setIsSubjective(boolean isSubjective) {
        this.isSubjective = isSubjective;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

}
