/*
 * Serializable Jackson-bound description of one media file of a video: its type, quality, duration
 * and audio track (index, language, title). The TYPE_ constants are plain ints and nothing in the
 * class checks type against them; the accessors only read or replace fields.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class  VideoFileItem implements Serializable {

    // When comparing with these, note that getType() returns a boxed Integer that may be null, so
    // unboxing it, as in getType() == TYPE_MP4, throws NullPointerException when the key was
    // missing.
    public static final int TYPE_FLASH = 1;
    public static final int TYPE_MP4 = 2;
    public static final int TYPE_MP3 = 3;

    @JsonProperty
    private Integer audioIndex;
    @JsonProperty
    private String  audioLanguage;
    @JsonProperty
    private String  audioTitle;
    @JsonProperty
    private Integer duration;
    @JsonProperty
    private Integer quality;
    @JsonProperty
    private Integer type;

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getQuality() {
        return quality;
    }

    public Integer getType() {
        return type;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
