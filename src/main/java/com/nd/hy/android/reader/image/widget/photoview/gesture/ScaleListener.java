/*
 * Bridges the platform scale callbacks to the owning detector's OnGestureListener. It reads the
 * listener field through the back-reference on every step, so it uses whatever listener is set at
 * that moment.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.view.ScaleGestureDetector;

class ScaleListener
        implements
            ScaleGestureDetector.OnScaleGestureListener {

    final ScaleDragGestureDetector gestureDetector;

    ScaleListener(ScaleDragGestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        boolean handled = false;

        // NaN or infinite factors are not forwarded, and the step is reported as not handled.
        if ((false == Float.isNaN(scaleFactor))
                    && (false == Float.isInfinite(scaleFactor))) {
            gestureDetector.listener.onScale(scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepts every pinch start, so the platform detector goes on to deliver onScale steps.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // NO-OP
    }
}
