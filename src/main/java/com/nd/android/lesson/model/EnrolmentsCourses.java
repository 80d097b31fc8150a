/*
 * Wraps one page of enrolled courses from JSON: the course items and the total the server reports.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class EnrolmentsCourses implements Serializable {
    @JsonProperty("items")
    private List<EnrolmentsCourse> items;
    /**
     * Read from "count" on its own, so it need not equal the size of items.
     */
    @JsonProperty("count")
    private int totalCount;

    public List<EnrolmentsCourse> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<EnrolmentsCourse> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
