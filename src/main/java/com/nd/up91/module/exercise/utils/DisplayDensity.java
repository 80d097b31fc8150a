/*
 * Converts dp to pixels with scale = densityDpi / 160, held in static fields by a lazily created
 * singleton. Whichever getInstance overload runs first fixes the density; later calls return that
 * instance and ignore their argument.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayDensity {

    private static DisplayDensity instance;

    /**
     * Holds the dpi value itself, not the multiplier from DisplayMetrics.density.
     */
    private static float density = 0;
    public float getDensity() {
        return density;
    }

    private static float scale = 0;

    private DisplayDensity(int densityDpi) {
        setDensityDpi(densityDpi);
    }
    private DisplayDensity(Context context) {
        DisplayMetrics metrics = context.getApplicationContext()
                .getResources()
                .getDisplayMetrics();
        setDensityDpi(metrics.densityDpi);
    }

    /**
     *
     * @param densityDpi {@link DisplayMetrics#densityDpi}
     * @return {@link DisplayDensity}单例实例
     */
    public static DisplayDensity getInstance(int densityDpi) {
        if (instance == null)  {
            instance = new DisplayDensity(densityDpi);
        }

        return instance;
    }

    public static DisplayDensity getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayDensity(context);
        }

        return instance;
    }

    private void setDensityDpi(int dpi) {
        density = dpi;
        scale = getDensity() / DisplayMetrics.DENSITY_DEFAULT;
    }

    public int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. at 480
        // dpi scale is 3 and dp2px(16.3) gives 49.
        return (int)(dp * scale + 0.5f);
    }

    @Override
    public String toString() {
        return " dmDensityDpi:" + density;
    }

}
