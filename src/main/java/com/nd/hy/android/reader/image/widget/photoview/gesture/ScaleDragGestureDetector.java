/*
 * Adds pinch zoom to the multi-pointer detector. Each event goes first to a platform
 * ScaleGestureDetector, whose ScaleListener forwards scale steps to the same OnGestureListener,
 * and then to the drag and fling handling of the superclass. isScaling reports whether a pinch is
 * in progress.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleDragGestureDetector extends MultiPointerGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public ScaleDragGestureDetector(Context paramContext) {
        super(paramContext);

        ScaleListener scaleListener = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(paramContext, scaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector's return value is ignored; the superclass result is returned.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
