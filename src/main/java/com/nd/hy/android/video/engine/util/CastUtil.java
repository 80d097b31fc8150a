package com.nd.hy.android.video.engine.util;

/**
 * Playback times as the player shows them.
 */
public class CastUtil {

    /**
     * 65000 ms gives "01:05"; hours are shown when there are any or when alwaysShowHours is set
     * ("00:01:05").
     */
    public static String formatTime(long millis, boolean alwaysShowHours) {
        return TimeUtil.formatDuration(Math.max(millis, 0) / 1000, alwaysShowHours);
    }
}
