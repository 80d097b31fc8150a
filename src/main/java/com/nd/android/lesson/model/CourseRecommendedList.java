/*
 * Wraps one page of recommended courses from JSON: the items and the count the server reports.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CourseRecommendedList implements Serializable {
    @JsonProperty("items")
    private List<CourseRecommended> items;
    /**
     * Read from "count" on its own, so it need not equal the size of items.
     */
    @JsonProperty("count")
    private int totalCount;

    public List<CourseRecommended> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<CourseRecommended> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
