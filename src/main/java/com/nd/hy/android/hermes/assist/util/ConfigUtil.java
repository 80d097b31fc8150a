package com.nd.hy.android.hermes.assist.util;

/**
 * Reads the online parameters OnlineParamUtil keeps for the app's package.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * The value of the online parameter key, or null when the server sent none.
     */
    public static String getConfigValue(String key) {
        return OnlineParamUtil.preferences().getString(key, null);
    }
}
