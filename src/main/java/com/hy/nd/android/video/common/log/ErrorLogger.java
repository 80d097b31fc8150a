package com.hy.nd.android.video.common.log;

import android.util.Log;

/**
 * The video library's log: failures it catches and goes on from, and what it reports of its work.
 */
public final class ErrorLogger {

    private static final String TAG = "VideoPlayer";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void log(Object source, String message) {
        Log.i(TAG, name(source) + ": " + message);
    }

    public static void debug(Object source, String message) {
        Log.d(TAG, name(source) + ": " + message);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    private static String name(Object source) {
        return source == null ? "null" : source.getClass().getSimpleName();
    }
}
