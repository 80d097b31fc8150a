package com.nd.hy.android.video.engine.util;

import java.util.Locale;

/**
 * Durations as text.
 */
public class TimeUtil {

    /**
     * 3725 s gives "01:02:05", 65 s "01:05" (or "00:01:05" with alwaysShowHours).
     */
    public static String formatDuration(long seconds, boolean alwaysShowHours) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0 || alwaysShowHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
