package com.nd.hy.android.video.engine.util;

import java.util.Locale;

/**
 * Formats a length in seconds as a play time.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * "mm:ss", or "hh:mm:ss" when it lasts an hour or more or withHours is set. For example, 75
     * gives "01:15" and 3725 gives "01:02:05".
     */
    public static String formatDuration(long seconds, boolean withHours) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0 || withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
