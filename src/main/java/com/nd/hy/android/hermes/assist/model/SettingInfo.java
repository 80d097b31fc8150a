package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;

/**
 * A user's settings: reminders, keeping the screen on while practising, and playing video over
 * mobile data.
 */
public class SettingInfo implements Serializable {

    private boolean remind;
    private boolean screenOn;
    private boolean allowSeeVideo;

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public boolean isAllowSeeVideo() {
        return allowSeeVideo;
    }

    public void setAllowSeeVideo(boolean allowSeeVideo) {
        this.allowSeeVideo = allowSeeVideo;
    }
}
