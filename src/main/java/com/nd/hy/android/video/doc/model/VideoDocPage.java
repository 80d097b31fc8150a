package com.nd.hy.android.video.doc.model;

import com.nd.hy.android.reader.core.model.Page;

/**
 * A page of the slides beside a video, with the moment of the video (seconds) it is turned to.
 */
public class VideoDocPage extends Page {

    private Integer duration;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
