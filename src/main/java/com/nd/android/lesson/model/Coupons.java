/*
 * A page of coupons read from JSON: the items list plus the response key count, stored as
 * totalCount.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Coupons implements Serializable {

    @JsonProperty("items")
    private List<Coupon> items;

    /**
     * Taken from the response as is; no code here ties it to items.size().
     */
    @JsonProperty("count")
    private int totalCount;

    public List<Coupon> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<Coupon> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
