package com.nd.hy.android.video.core.model;

/**
 * The picture quality of a video file, as the server numbers it (VideoFileUrl.quality).
 */
public enum Quality {
    Normal(1, "标清"),
    High(2, "高清"),
    Super(3, "超清"),
    Unknown(0, "默认");

    private final int code;
    private final String title;

    Quality(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The quality of a server code; Unknown for null or a code not listed.
     */
    public static Quality map(Integer code) {
        if (code != null) {
            for (Quality quality : values()) {
                if (quality.code == code) {
                    return quality;
                }
            }
        }
        return Unknown;
    }
}
