package com.nd.hy.android.video.engine.model;

/**
 * Where an engine's playback is.
 */
public enum VideoState {
    /** Opening the source or buffering. */
    Loading,
    Playing,
    Pause,
    /** Played to the end, or stopped. */
    Finish,
    Error
}
