/*
 * Stand-in for the live-classroom vendor's log (its library is not served). Its lines go to Logcat
 * under the tag "GenseeLog"; it keeps no log files, so it is never inited, has no crash stack to
 * report, nothing to zip and nothing to upload as a diagnosis.
 */
package com.gensee.utils;

import android.util.Log;

import java.util.Map;

public class GenseeLog {

    private static final String TAG = "GenseeLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void v(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void w(String tag, Throwable e) {
        Log.w(TAG, tag, e);
    }

    public static boolean isInited() {
        return false;
    }

    public static boolean containsStackFile() {
        return false;
    }

    public static void zipFile(boolean force) {
    }

    /**
     * Uploads the zipped log files with the given fields; with no files kept there is nothing to
     * send, and null (no answer) is returned.
     */
    public static String reportDiagonse(String url, String apiUrl, Map<String, String> params,
                                        Map<String, String> content, boolean force, boolean zip) {
        Log.i(TAG, "reportDiagonse: no log files kept, nothing sent to " + url);
        return null;
    }
}
