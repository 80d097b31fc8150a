package com.nd.hy.android.auth.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class EnvUtil {

    private EnvUtil() {
    }

    /**
     * A debuggable build talks to the auth server as its sandbox.
     */
    public static boolean isSandbox(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
