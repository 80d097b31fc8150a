package com.nd.hy.android.video.exercise;

/**
 * How the questions of a moment of the video are opened: to answer them, or to look at the
 * answers given.
 */
public enum Mode {
    ANSWER,
    REVIEW
}
