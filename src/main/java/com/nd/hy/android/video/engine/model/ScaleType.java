package com.nd.hy.android.video.engine.model;

/**
 * How the picture fills the player: stretched to the whole view, or at the video's own aspect
 * ratio, as large as fits.
 */
public enum ScaleType {
    FitFill,
    FitOriginal
}
