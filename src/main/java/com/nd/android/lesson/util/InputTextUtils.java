package com.nd.android.lesson.util;

/**
 * Tidies text typed by the user before it is sent.
 */
public final class InputTextUtils {

    private InputTextUtils() {
    }

    /**
     * Without the blanks and empty lines around it; null gives "".
     */
    public static String clean(String text) {
        return text == null ? "" : text.trim();
    }
}
