package com.nd.hy.android.video.doc.model;

/**
 * What the player shows: the video, the slides, or both side by side.
 */
public enum VideoDisplayMode {
    VIDEO,
    DOC,
    VIDEO_AND_DOC
}
