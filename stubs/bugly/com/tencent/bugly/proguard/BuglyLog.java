/*
 * Stand-in for Bugly's log (its upgrade library for this support-library build is not served).
 */
package com.tencent.bugly.proguard;

import android.util.Log;

public class BuglyLog {

    public static void error(String format, Object... args) {
        Log.e("Bugly", String.format(format, args));
    }
}
