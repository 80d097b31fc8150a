/*
 * Jackson model of the server's "Items" array of key/value string pairs. Unknown fields are
 * ignored both on the list and on each item.
 */
package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The online parameters of a package: values the server can change without a new release.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineParamItems implements Serializable {

    /**
     * Null when the reply lacks "Items", so callers must handle null as well as an empty list.
     */
    @JsonProperty("Items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        /**
         * A key or value missing from the JSON leaves that field null.
         */
        @JsonProperty("Key")
        private String key;
        @JsonProperty("Value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
