/*
 * Extends the single-pointer detector so drags follow one chosen pointer among several. Each event
 * first updates the active pointer id and converts it to an index for that event, then the base
 * class reads coordinates through the overridden getActiveX and getActiveY. When the active
 * pointer lifts while another stays down, tracking moves to the other pointer and lastX and lastY
 * are reset to its position, so the next drag offset starts there instead of jumping.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.nd.hy.android.reader.image.widget.photoview.Compat;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends CupcakeGestureDetector {

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // If the stored index does not fit this event, the first pointer's coordinate is used
        // instead.
        try {
            return ev.getX(activePointerIndex);
        }
        catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        }
        catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // pointerIndex is taken from the action word by Compat.getPointerIndex.
            final int pointerIndex = Compat.getPointerIndex(ev.getAction());
            final int pointerId = ev.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // Picks the other of the first two pointers: index 0 lifting hands over to index
                // 1, and any other index hands over to index 0.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(newPointerIndex);
                lastX = ev.getX(newPointerIndex);
                lastY = ev.getY(newPointerIndex);
            }
            break;
        }

        // Recomputed on every event before the base handling; with no active pointer, pointer id 0
        // is looked up.
        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId
                : 0);
        return super.onTouchEvent(ev);
    }
}
