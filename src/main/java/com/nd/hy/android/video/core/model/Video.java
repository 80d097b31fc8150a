package com.nd.hy.android.video.core.model;

import android.os.Bundle;

/**
 * One playable file of a video resource: its url, type and quality, and where its playback is.
 * The last position follows the playback; the backed-up one is where playback last stood before
 * it was set again by hand (a retry from a known position).
 */
public class Video {

    public enum Type {
        Mp4("mp4"),
        f4v("f4v"),
        mp3("mp3");

        private final String typeName;

        Type(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public enum LastPositionType {
        /** Followed from the playback. */
        Auto,
        /** Set by hand: playback is to go on from there. */
        Manual
    }

    /**
     * The decoder acceleration asked of engines that can choose it.
     */
    public enum HwAcceleration {
        Automatic(-1),
        Disabled(0),
        Decoding(1),
        Full(2);

        private final int value;

        HwAcceleration(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String videoUrl;
    private String videoId;
    private String title;
    private Type type = Type.Mp4;
    private Quality quality = Quality.Unknown;
    private long lastPosition;
    private long lastPositionBack;
    private LastPositionType lastPositionType = LastPositionType.Auto;
    private long length;
    private HwAcceleration hwAcceleration = HwAcceleration.Automatic;
    private final Bundle extras = new Bundle();

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPositionBack = this.lastPosition;
        this.lastPosition = lastPosition;
    }

    public long getLastPostitionBack() {
        return lastPositionBack;
    }

    public LastPositionType getLastPositionType() {
        return lastPositionType;
    }

    public void setLastPositionType(LastPositionType lastPositionType) {
        this.lastPositionType = lastPositionType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public HwAcceleration getHwAcceleration() {
        return hwAcceleration;
    }

    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        this.hwAcceleration = hwAcceleration;
    }

    public void putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return extras.getBoolean(key);
    }
}
