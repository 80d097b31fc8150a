/*
 * Converts dp to pixels by the display density, rounding to the nearest pixel, e.g. 10 dp at
 * density 1.5 gives 15.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

public final class DpUtils {

    private DpUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
