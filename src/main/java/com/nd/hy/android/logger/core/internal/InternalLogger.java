package com.nd.hy.android.logger.core.internal;

import android.util.Log;

/**
 * The logger core's own trouble, told to Logcat.
 */
public final class InternalLogger {

    private InternalLogger() {
    }

    public static void error(String message) {
        Log.e("LoggerCore", message);
    }
}
