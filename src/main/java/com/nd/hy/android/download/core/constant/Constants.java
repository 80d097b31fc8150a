package com.nd.hy.android.download.core.constant;

/**
 * Holds a single mutable static field, which stays null until some code assigns it.
 */
public class Constants {
    public static String placeholder;
}
