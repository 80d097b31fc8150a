/*
 * Serializable Jackson-bound description of a video: identity and status, duration, cover image,
 * screenshot settings, lists of media files and subtitles, the default audio index, and ids of a
 * linked document and word set. Each field binds the JSON key of its own name and each accessor
 * only reads or replaces it, so no invariant holds between fields; for example defaultAudioIndex
 * is never checked against the audioIndex values in files.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class VideoResource implements Serializable {

    @JsonProperty
    private Integer             appId;
    // Matches the audioIndex of a VideoFileItem by name only; a null value or one with no matching
    // file is left for the caller to handle.
    @JsonProperty
    private Integer             defaultAudioIndex;
    // Stored as given; the class does not compare it with the duration held by each VideoFileItem.
    @JsonProperty
    private Integer             duration;
    @JsonProperty
    private List<VideoFileItem> files;
    @JsonProperty
    private String              frontCoverUrl;
    @JsonProperty
    private Integer             id;
    // Linked ids are boxed and null when absent, so callers must check them before unboxing or
    // using them as lookup keys.
    @JsonProperty
    private Integer             linkDocumentId;
    @JsonProperty
    private Integer             linkWordId;
    @JsonProperty
    private String              resourceGuid;
    @JsonProperty
    private Integer             resourceStatus;
    // Screenshot height, interval, path and width arrive as separate keys with no check that they
    // are set together, so code that uses any of them should test each for null.
    @JsonProperty
    private Integer screenshotHeight;
    @JsonProperty
    private Integer screenshotInterval;
    @JsonProperty
    private String  screenshotPath;
    @JsonProperty
    private Integer screenshotWidth;
    @JsonProperty
    private List<SubtitleItem> subtitles;
    @JsonProperty
    private String  title;
    @JsonProperty
    private Integer videoType;

    public Integer getAppId() {
        return appId;
    }

    public Integer getDefaultAudioIndex() {
        return defaultAudioIndex;
    }

    public Integer getDuration() {
        return duration;
    }

    public List<VideoFileItem> getFiles() {
        return files;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLinkDocumentId() {
        return linkDocumentId;
    }

    public Integer getLinkWordId() {
        return linkWordId;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public Integer getResourceStatus() {
        return resourceStatus;
    }

    public Integer getScreenshotHeight() {
        return screenshotHeight;
    }

    public Integer getScreenshotInterval() {
        return screenshotInterval;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public Integer getScreenshotWidth() {
        return screenshotWidth;
    }

    public List<SubtitleItem> getSubtitles() {
        return subtitles;
    }

    public String getTitle() {
        return title;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setDefaultAudioIndex(Integer defaultAudioIndex) {
        this.defaultAudioIndex = defaultAudioIndex;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFiles(List<VideoFileItem> files) {
        this.files = files;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLinkDocumentId(Integer linkDocumentId) {
        this.linkDocumentId = linkDocumentId;
    }

    public void setLinkWordId(Integer linkWordId) {
        this.linkWordId = linkWordId;
    }

    public void setResourceGuid(String resourceGuid) {
        this.resourceGuid = resourceGuid;
    }

    public void setResourceStatus(Integer resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public void setScreenshotHeight(Integer screenshotHeight) {
        this.screenshotHeight = screenshotHeight;
    }

    public void setScreenshotInterval(Integer screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public void setScreenshotWidth(Integer screenshotWidth) {
        this.screenshotWidth = screenshotWidth;
    }

    public void setSubtitles(List<SubtitleItem> subtitles) {
        this.subtitles = subtitles;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

}
