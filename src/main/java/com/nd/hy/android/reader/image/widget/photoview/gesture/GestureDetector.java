/*
 * Common contract of the touch detectors built by GestureDetectorFactory; callers feed events to
 * onTouchEvent and query the drag or scale state.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);

}
