package com.nd.android.lesson.util;

/**
 * Keeps typed names and addresses to plain text: drops the characters outside the basic plane
 * (emoji and the like) and the blanks around it.
 */
public final class TextFilter {

    private TextFilter() {
    }

    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder kept = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isSurrogate(c)) {
                kept.append(c);
            }
        }
        return kept.toString().trim();
    }
}
