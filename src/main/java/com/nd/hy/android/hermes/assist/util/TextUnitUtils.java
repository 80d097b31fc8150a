/*
 * Divides pixels by the scaled density to get sp: 30 px at 1.5 gives 20.
 */
package com.nd.hy.android.hermes.assist.util;

public final class TextUnitUtils {

    private TextUnitUtils() {
    }

    public static float pxToSp(float px, float scaledDensity) {
        return px / scaledDensity;
    }
}
