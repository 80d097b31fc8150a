package com.hy.nd.android.video.common.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The first max characters of text; null stays null.
     */
    public static String truncate(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }
}
