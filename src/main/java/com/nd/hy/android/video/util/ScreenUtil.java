package com.nd.hy.android.video.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * A player's activity without (or again with) the status bar.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static void enterFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
