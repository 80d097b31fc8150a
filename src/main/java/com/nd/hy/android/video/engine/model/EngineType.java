package com.nd.hy.android.video.engine.model;

/**
 * The player under a video: the platform's MediaPlayer, or LibVLC with its native libraries.
 */
public enum EngineType {
    ORIGINAL,
    VLC
}
