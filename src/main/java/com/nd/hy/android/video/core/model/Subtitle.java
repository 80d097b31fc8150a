package com.nd.hy.android.video.core.model;

/**
 * A subtitle file (SRT) of a video: its title (the language) and where it is.
 */
public class Subtitle {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
