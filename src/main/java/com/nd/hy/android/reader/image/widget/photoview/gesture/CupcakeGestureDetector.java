/*
 * Turns a single-pointer touch stream into drag and fling callbacks on an OnGestureListener.
 * ACTION_DOWN starts a VelocityTracker and records the start point. ACTION_MOVE reports drags once
 * the pointer has moved at least the touch slop. ACTION_UP reports a fling if the tracked velocity
 * reaches the minimum fling velocity, and then recycles the tracker. lastX and lastY are shared
 * with subclasses, which override getActiveX and getActiveY to choose which pointer is read.
 * setOnGestureListener must be called before a drag or fling can occur, because listener is used
 * without a null check.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.nd.hy.android.reader.image.widget.photoview.log.LoggerHolder;

public class CupcakeGestureDetector implements GestureDetector {

    private boolean dragging;
    private VelocityTracker velocityTracker;

    protected OnGestureListener listener;
    /**
     * Both thresholds come from ViewConfiguration scaled for the device density: the fling minimum
     * in pixels per second, the slop in pixels.
     */
    final float minFlingVelocity;
    final float touchSlop;
    /**
     * Position of the last reported drag point. It only moves while dragging, so before the slop
     * is crossed dx and dy measure the total distance from the down point.
     */
    float lastX;
    float lastY;

    public CupcakeGestureDetector(Context paramContext) {
        ViewConfiguration configuration = ViewConfiguration.get(paramContext);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    /**
     * Hook for subclasses to pick the tracked pointer; this base version reads the event's first
     * pointer.
     */
    float getActiveX(MotionEvent event) {
        return event.getX();
    }

    float getActiveY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

        case (MotionEvent.ACTION_DOWN): {

            // A fresh tracker is obtained for each gesture and recycled on UP or CANCEL.
            this.velocityTracker = VelocityTracker.obtain();
            if (null != this.velocityTracker) {
                this.velocityTracker.addMovement(event);
            }
            else {
                LoggerHolder.getLogger().info("CupcakeGestureDetector",
                        "Velocity tracker is null");
            }

            this.lastX = getActiveX(event);
            this.lastY = getActiveY(event);
            this.dragging = false;
            break;
        }

        case (MotionEvent.ACTION_MOVE): {

            float x = getActiveX(event);
            float y = getActiveY(event);
            float dx = x - lastX;
            float dy = y - lastY;

            if (!dragging) {
                // Once set, dragging stays true until the next DOWN. Example: with touchSlop 8 and
                // a move of dx 6, dy 6, the distance is about 8.49, so dragging starts and the
                // whole 6,6 offset is reported.
                dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
            }

            if (dragging) {
                // lastX and lastY advance only after a reported drag, so each onDrag receives the
                // offset since the previous one.
                listener.onDrag(dx, dy);
                lastX = x;
                lastY = y;

                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
            }
            break;
        }

        case (MotionEvent.ACTION_CANCEL): {
            // Recycle Velocity Tracker
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }

        case (MotionEvent.ACTION_UP): {
            // A touch that never crossed the slop ends without a fling.
            if (dragging) {
                if (null != velocityTracker) {
                    lastX = getActiveX(event);
                    lastY = getActiveY(event);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                            .getYVelocity();

                    // If the velocity reaches minVelocity, call
                    // listener
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
                        // The up point is passed as the start, and both velocities are negated
                        // before they reach the listener.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
            }

            // Recycle Velocity Tracker
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        default:
            break;
        }

        // Returns true for every action, including ones it ignores.
        return true;
    }
}
