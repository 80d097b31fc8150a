/*
 * Jackson-bound holder for one attachment link, carrying its alias, size, stored-object id and
 * URL; every accessor only reads or replaces a field, and boxed values stay null when their keys
 * are missing.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LinkAttachmentsItem {

    @JsonProperty
    private String   alias;
    @JsonProperty
    private Integer  size;
    @JsonProperty
    private Integer  storeObjectId;
    @JsonProperty
    private String   url;

    public String getAlias() {
        return alias;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getStoreObjectId() {
        return storeObjectId;
    }

    public String getUrl() {
        return url;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setStoreObjectId(Integer storeObjectId) {
        this.storeObjectId = storeObjectId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
