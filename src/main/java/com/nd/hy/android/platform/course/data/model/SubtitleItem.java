/*
 * Jackson-bound subtitle entry of a video resource: its title, file url and default flag come from
 * the JSON keys of the same names, and any other keys in the reply are ignored.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A subtitle file of a video resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubtitleItem implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("url")
    private String url;

    @JsonProperty("isDefault")
    private boolean isDefault;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
