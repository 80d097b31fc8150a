/*
 * Carries a paper id, platform code, a RequestAnswer list and the two flags isCommit and isBegin
 * as one JSON body. The flags have no getters; they reach the JSON only through their JsonProperty
 * annotations on the fields.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RequestPaperAnswer implements Serializable{

    @JsonProperty("paperId")
    private int paperId;
    @JsonProperty("platCode")
    private String platCode;
    @JsonProperty("isCommit")
    private boolean isCommit;

    @JsonProperty("isBegin")
    private boolean isBegin;
    @JsonProperty("userAnswers")
    private List<RequestAnswer> userAnswers;

    /**
     * The argument order differs from the field order: the answer list comes before the two flags.
     */
    public RequestPaperAnswer(int paperId, String platCode, List<RequestAnswer> userAnswers,
                              boolean isCommit, boolean isBegin) {
        this.paperId = paperId;
        this.platCode = platCode;
        this.userAnswers = userAnswers;
        this.isCommit = isCommit;
        this.isBegin = isBegin;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public List<RequestAnswer> getUserAnswers() {
        return userAnswers;
    }

}
