/*
 * Loads a Typeface from the time.otf file in the app's assets, with no caching in this class.
 */
package com.up91.android.exercise.view.common;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

    public static Typeface loadTimeTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "time.otf");
    }

}
