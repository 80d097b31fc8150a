/*
 * A page of addresses read from JSON, holding the items list and the count sent with it; toString
 * prints both, each address through AddressInfo.toString.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AddressWrapper implements Serializable {

    @JsonProperty("items")
    private List<AddressInfo> items;

    /**
     * Taken from the JSON as given; no code here keeps it equal to items.size().
     */
    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }

    public List<AddressInfo> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<AddressInfo> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "AddressWrapper{" +
                "items=" + items +
                ", count=" + count +
                '}';
    }
}
