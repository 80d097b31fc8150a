/*
 * Hides or restores the status and navigation bars by setting the decor view's system UI flags.
 */
package com.nd.hy.android.video.util;

import android.app.Activity;
import android.view.View;

/**
 * The system bars over a full-screen video.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static void hideSystemUi(Activity activity) {
        // The layout flags keep the content laid out as if the bars were present; sticky immersive
        // lets a swipe show the bars briefly before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUi(Activity activity) {
        // Replacing all flags with this single one clears every hide flag set above.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
