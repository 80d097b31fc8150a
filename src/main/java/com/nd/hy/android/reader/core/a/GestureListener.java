/*
 * Receives the single-tap-up touch events from the reader's view.
 */
package com.nd.hy.android.reader.core.a;

import android.view.MotionEvent;

public interface GestureListener {

    void onGestureSingleTapUp(MotionEvent e);

}
