/*
 * Debounces taps with one static timestamp shared by all callers; only accepted clicks move it, so
 * a burst of taps cannot keep extending the 400 ms window.
 */
package com.nd.up91.module.exercise.utils;

public class ClickGuard {

    private static long lastClickTime;

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // 对于频繁的点击，间隔小于400ms
        boolean result = 0 < elapsedTime && elapsedTime < 400;
        if (!result) {
            lastClickTime = currentTime;
        }
        return result;
    }

}
