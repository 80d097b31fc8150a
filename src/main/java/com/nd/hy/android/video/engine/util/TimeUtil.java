package com.nd.hy.android.video.engine.util;

import java.util.Locale;

/**
 * Durations as text.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * {@code seconds} as "mm:ss", or "HH:mm:ss" from an hour on (always with {@code showHours}).
     */
    public static String formatDuration(long seconds, boolean showHours) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0 || showHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
