/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid.util;

/** The library's log, under its own tag. */
public final class Log {

    private static final String TAG = "ActiveAndroid";

    private Log() {
    }

    public static int i(String tag, String message) {
        return android.util.Log.i(TAG, tag + ": " + message);
    }
}
