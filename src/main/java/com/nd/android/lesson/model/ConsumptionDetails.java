/*
 * A page of ConsumptionDetail entries read from JSON, with the response key count stored as
 * totalCount.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ConsumptionDetails implements Serializable {
    @JsonProperty("items")
    private List<ConsumptionDetail> items;

    /**
     * Not derived from items; it holds whatever the response sent.
     */
    @JsonProperty("count")
    private int totalCount;

    public List<ConsumptionDetail> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<ConsumptionDetail> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
