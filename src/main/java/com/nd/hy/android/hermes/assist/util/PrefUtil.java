package com.nd.hy.android.hermes.assist.util;

/**
 * Settings the server hands the app: the online parameters OnlineParamUtil keeps.
 */
public final class PrefUtil {

    private PrefUtil() {
    }

    /** The setting's value, or null when the server gave none. */
    public static String getString(String key) {
        return OnlineParamUtil.preferences().getString(key, null);
    }
}
