/*
 * Works out a device's natural orientation from the current display size and rotation.
 */
package com.nd.hy.android.commons.util.system;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * True for a device whose natural orientation is landscape, such as most tablets.
     */
    public static boolean isLandscapeDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // At 90 or 270 degrees, width and height are swapped relative to the natural orientation,
        // so the test is inverted. For example, a 1920x1200 tablet held in portrait at ROTATION_90
        // reports 1200x1920, and height > width gives true. A square screen gives false.
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        return turned ? metrics.heightPixels > metrics.widthPixels : metrics.widthPixels > metrics.heightPixels;
    }
}
