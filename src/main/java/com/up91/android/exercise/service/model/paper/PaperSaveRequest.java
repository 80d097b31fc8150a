/*
 * Shape of a save request: paper id, platform code, begin and commit flags, and the user's
 * answers. It exposes getters only, so this class offers no way to fill the fields itself.
 */
package com.up91.android.exercise.service.model.paper;

import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.List;

/**
 * 保存请求的数据格式
 */

public class PaperSaveRequest implements Serializable {

    private int paperId;

    private String platCode;

    private boolean isBegin;

    private boolean isCommit;

    private List<RequestAnswer> userAnswers;

    public int getPaperId() {
        return paperId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public List<RequestAnswer> getUserAnswers() {
        return userAnswers;
    }

    public boolean isBegin() {
        return isBegin;
    }

    public boolean isCommit() {
        return isCommit;
    }

}
