/*
 * Logs errors under a tag the caller gives and debug messages under a fixed tag; debug runs its
 * arguments through String.format, so a pattern that asks for more arguments than given throws.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Logcat output of the app's libraries.
 */
public final class Logger {

    private static final String TAG = "hermes";

    private Logger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
