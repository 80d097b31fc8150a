/*
 * Builds a wrong-question request from a list of ErrorQuestion entries. Set the source list with
 * setErrorQuestionList first; both getters then derive their result from it on every call and
 * return empty values if no list is set.
 */
package com.up91.android.exercise.service.model.request;

import android.text.TextUtils;

import com.up91.android.exercise.service.model.ErrorQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestErrorQuestion implements Serializable {

    /**
     * serialId : XXXXX-XX-XXXXX-XXXXX
     * questionIds : [123132,123123,123123]
     */

    private String serialId;
    private List<ErrorQuestion> errorQuestionList;
    private List<Integer>  questionIds;

    public List<ErrorQuestion> getErrorQuestionList() {
        return errorQuestionList;
    }

    public List<Integer> getQuestionIds() {
        // Reuses one list and clears it on each call, so a list returned earlier changes when this
        // getter runs again.
        if (questionIds == null) {
            questionIds = new ArrayList<Integer>();
        } else {
            questionIds.clear();
        }
        if (errorQuestionList != null && errorQuestionList.size() > 0) {
            for (ErrorQuestion errorQuestion: errorQuestionList) {
                // Skips entries with a null or empty id list; for example, entries holding [1,2],
                // null and [3] give [1,2,3].
                if (errorQuestion.getQuestionId() != null && errorQuestion.getQuestionId().size() > 0) {
                    questionIds.addAll(errorQuestion.getQuestionId());
                }
            }
        }
        return questionIds;
    }

    public String getSerialId() {
        // Reset on each call; the first entry with a non-empty serial id wins, else "" is
        // returned.
        serialId = "";
        if (errorQuestionList != null && errorQuestionList.size() > 0) {
            for (ErrorQuestion errorQuestion: errorQuestionList) {
                if (!TextUtils.isEmpty(errorQuestion.getSerialId())) {
                    serialId = errorQuestion.getSerialId();
                    break;
                }
            }
        }
        return serialId;
    }

    public void setErrorQuestionList(List<ErrorQuestion> errorQuestionList) {
        this.errorQuestionList = errorQuestionList;
    }
}
