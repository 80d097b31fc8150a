/*
 * Jackson model of a slot's advertisement list, read from the "Items" array. Each item holds a
 * picture URL and the id of a course. Both classes ignore unknown JSON fields and are
 * Serializable.
 */
package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;

import java.io.Serializable;
import java.util.List;

/**
 * The advertisements of a slot.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Advertisement implements Serializable {

    /**
     * Stays null when the reply has no "Items" field.
     */
    @JsonProperty("Items")
    private List<AdvertisementItem> items;

    public List<AdvertisementItem> getItems() {
        return items;
    }

    /**
     * Tells the listener at once whether there is any advertisement to show.
     */
    public void setiLoadAdListener(AdvertisementCallback listener) {
        // The listener is not stored. It is called once, synchronously, and a null list counts as
        // empty just like an empty one.
        if (items != null && !items.isEmpty()) {
            listener.onAdvertisementLoaded(this);
        } else {
            listener.onAdvertisementEmpty();
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdvertisementItem implements Serializable {
        @JsonProperty("PicUrl")
        private String picUrl;

        /** The course the advertisement promotes. */
        @JsonProperty("CourseId")
        private int courseId;

        public String getPicUrl() {
            return picUrl;
        }

        public int getCourseId() {
            return courseId;
        }
    }
}
