package com.hy.nd.android.video.common.setting;

import android.content.Context;

/**
 * Whether video playback is on for the app, kept in the preferences; a player turns it on when it
 * is set up.
 */
public final class PlaybackSettings {

    private static final String PREFS = "VideoPlaybackSettings";
    private static final String ENABLED = "enabled";

    private PlaybackSettings() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(ENABLED, enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(ENABLED, false);
    }
}
