package com.nd.hy.android.video.engine.model;

/**
 * How a video fills its view: stretched to the view (FitFill) or at its own aspect (FitOriginal).
 */
public enum ScaleType {
    FitFill,
    FitOriginal
}
