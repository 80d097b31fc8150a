/*
 * Stand-in for the live-classroom vendor's string helper (its library is not served).
 */
package com.gensee.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
