/*
 * One page of papers read from JSON: a total count, the paper items, and separate lists of the
 * user's scores and statuses keyed by paper id. The scores and statuses are not nested in the
 * Paper items, so a caller matches them to items by paper id. curPaperInfos lets one Papers
 * instance hold another.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 批量试卷情况
 */

public class Papers implements Serializable {

    /**
     * Named status codes 0, 1 and 2 for undone, in progress and finished.
     */
    public static final int USER_STATE_UNDONE = 0;
    public static final int USER_STATE_DOING = 1;
    public static final int USER_STATE_FINISH = 2;

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Items")
    private List<Paper> items;

    // 用户成绩
    @JsonProperty("UserScores")
    private List<UserScores> userScores;

    // 用户状态
    @JsonProperty("UserStatus")
    private List<UserStatus> userStatus;

    /**
     * Has no JSON key name and is set only through its setter.
     */
    private Papers curPaperInfos;

    public Papers getCurPaperInfos() {
        return curPaperInfos;
    }

    public List<Paper> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<UserScores> getUserScores() {
        return userScores;
    }

    public List<UserStatus> getUserStatus() {
        return userStatus;
    }

    public void setCurPaperInfos(Papers curPaperInfos) {
        this.curPaperInfos = curPaperInfos;
    }

    public void setItems(List<Paper> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserScores(List<UserScores> userScores) {
        this.userScores = userScores;
    }

    public void setUserStatus(List<UserStatus> userStatus) {
        this.userStatus = userStatus;
    }

    public static class UserScores {
        @JsonProperty("PaperId")
        private int paperId;

        @JsonProperty("Score")
        private float Score;

        public int getPaperId() {
            return paperId;
        }

        public float getScore() {
            return Score;
        }
    }

    public static class UserStatus {
        /**
         * Named statusId but filled from the "PaperId" key, so it holds the id of the paper the
         * status belongs to.
         */
        @JsonProperty("PaperId")
        private int statusId;

        @JsonProperty("Status")
        private int status;

        public int getStatus() {
            return status;
        }

        public int getStatusId() {
            return statusId;
        }
    }
}
