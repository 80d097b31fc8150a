package com.nd.hy.android.video.util;

import android.app.Activity;
import android.content.Context;

/**
 * Full screen for a player's context: the status bar and the system bars go.
 */
public final class FullScreenUtil {

    private FullScreenUtil() {
    }

    public static void enter(Context context) {
        if (context instanceof Activity) {
            ScreenUtil.enterFullScreen((Activity) context);
            ScreenHelper.hideSystemUi((Activity) context);
        }
    }

    public static void exit(Context context) {
        if (context instanceof Activity) {
            ScreenUtil.exitFullScreen((Activity) context);
            ScreenHelper.showSystemUi((Activity) context);
        }
    }
}
