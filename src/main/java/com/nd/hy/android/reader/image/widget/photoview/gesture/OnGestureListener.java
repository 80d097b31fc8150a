package com.nd.hy.android.reader.image.widget.photoview.gesture;

/**
 * dx and dy are pixels moved since the last reported drag. Fling velocities are in pixels per
 * second.
 */
public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
            float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
