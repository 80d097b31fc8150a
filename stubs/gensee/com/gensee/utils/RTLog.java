/*
 * Stand-in for the live-classroom vendor's module log (its library is not served): lines go to
 * Logcat under their module's tag.
 */
package com.gensee.utils;

import android.util.Log;

public class RTLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
