/*
 * Writes info messages and error stack traces to logcat under one fixed tag, so all of this output
 * can be filtered together.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Logcat output of the course player's parts.
 */
public final class LogUtil {

    private static final String TAG = "hermes";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }
}
