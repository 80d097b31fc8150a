package com.nd.hy.android.video.utils;

/**
 * Counts of the checks a player made of its videos since the last reset (a new list).
 */
public final class PlayerStats {

    private static int checked;
    private static int playable;

    private PlayerStats() {
    }

    public static synchronized void reset() {
        checked = 0;
        playable = 0;
    }

    public static synchronized void recordCheck(boolean ok) {
        checked++;
        if (ok) {
            playable++;
        }
    }
}
