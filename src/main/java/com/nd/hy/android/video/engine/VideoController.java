package com.nd.hy.android.video.engine;

/**
 * Control of the video an engine plays. Times are in milliseconds.
 */
public interface VideoController {

    long getTime();

    long getLength();

    float getRate();

    void setRate(float rate);

    /**
     * Returns the position sought to.
     */
    long seekTo(long position);

    void play();

    void pause();
}
