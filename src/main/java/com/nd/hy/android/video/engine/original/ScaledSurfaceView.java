/*
 * Sizes a SurfaceView to the video it shows. setVideoSize stores the video's pixel size and asks
 * for a new layout. onMeasure then either takes the space the parent offers or, in FitOriginal
 * with a known video size, shrinks one side so the box keeps the video's aspect ratio.
 */
package com.nd.hy.android.video.engine.original;

import android.content.Context;
import android.view.SurfaceView;

import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.model.ScaleType;

/**
 * The picture's view: the whole space it is given (FitFill), or the largest box of the video's
 * aspect ratio inside it (FitOriginal).
 */
class ScaledSurfaceView extends SurfaceView {

    private final VideoEngine engine;
    private int videoWidth;
    private int videoHeight;

    ScaledSurfaceView(Context context, VideoEngine engine) {
        super(context);
        this.engine = engine;
    }

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (engine.getScale() == ScaleType.FitOriginal && videoWidth > 0 && videoHeight > 0) {
            // Compares the two aspect ratios by cross-multiplying in long, so there is no division
            // and no int overflow. For example, a 1920x1080 video in 1000x1000 gives 1920*1000 >
            // 1000*1080, so height becomes 1000*1080/1920 = 562.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
