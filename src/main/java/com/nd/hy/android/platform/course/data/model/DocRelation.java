/*
 * Jackson-bound pair of a duration and a page number; VideoDocRelation holds a list of these, and
 * either value stays null when its JSON key is absent.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DocRelation {

    @JsonProperty
    private Integer duration;
    @JsonProperty
    private Integer pageNumber;

    public Integer getDuration() {
        return duration;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

}
