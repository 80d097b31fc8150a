/*
 * Formats a count of seconds as a clock text, clamping negatives to zero.
 */
package com.nd.hy.android.hermes.assist.util;

import java.util.Locale;

/**
 * 把秒数格式化为时长文本：不足一小时为 "mm:ss"，否则为 "HH:mm:ss"。
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        if (hours > 0) {
            // 3725 s gives 01:02:05. Hours do not wrap, so 90000 s gives 25:00:00.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }
}
