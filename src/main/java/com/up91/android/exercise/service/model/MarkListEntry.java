/*
 * A Jackson-bound list of favorites read from TotalCount and MarkList. totalCount is a separate
 * value and is not derived from markList's size.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MarkListEntry implements Serializable {

    /**
     * 总量
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * 收藏夹列表
     */
    @JsonProperty(value = "MarkList")
    private List<CollectResult> markList;

    public List<CollectResult> getMarkList() {
        return markList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setMarkList(List<CollectResult> markList) {
        this.markList = markList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
