/*
 * Jackson-bound record tying an audio index, quality and type to a list of URL strings, with the
 * same three keys as VideoFileItem; accessors only read or replace fields.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class VideoFileUrl {

    @JsonProperty
    private Integer audioIndex;
    @JsonProperty
    private Integer quality;
    @JsonProperty
    private Integer type;
    /**
     * Returned as the same list instance, which may be null or empty when the JSON holds no URLs.
     */
    @JsonProperty
    private List<String> urls;

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public Integer getQuality() {
        return quality;
    }

    public Integer getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
