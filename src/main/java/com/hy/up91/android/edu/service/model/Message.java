/*
 * Jackson model of one page of a course's messages: the total across all pages, and this page's
 * items, each a nested Item. Unknown keys are ignored at both levels.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a course's messages: how many there are in all, and those of the page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Serializable {

    /**
     * Counts every message, so it can exceed items.size(). For example, there may be 25 in all
     * with a page of 10.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<Item> items;

    public int getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Has its own JsonIgnoreProperties, because the outer class's annotation does not reach nested
     * types.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        @JsonProperty("id")
        private int id;
        @JsonProperty("chapter_id")
        private int chapterId;
        @JsonProperty("title")
        private String title;
        @JsonProperty("content")
        private String content;

        public int getId() {
            return id;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
