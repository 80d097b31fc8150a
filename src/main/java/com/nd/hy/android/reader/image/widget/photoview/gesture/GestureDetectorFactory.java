/*
 * Picks a detector by the running SDK level: the single-pointer one before Eclair, the
 * multi-pointer one before Froyo, and the scale-capable one from Froyo on. The given listener is
 * attached before the detector is returned, so callers get a ready detector from one call.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.content.Context;

public final class GestureDetectorFactory {

    public static GestureDetector getInstance(Context context,
            OnGestureListener listener) {
        GestureDetector detector;

        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion < android.os.Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        }
        else if (currentVersion < android.os.Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        }
        else {
            detector = new ScaleDragGestureDetector(context);
        }

        detector.setOnGestureListener(listener);
        return detector;
    }
}
