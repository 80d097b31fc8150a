package com.nd.hy.android.hermes.assist.util;

import java.text.ParseException;
import java.util.Date;

/**
 * Formats instants and server time texts with a pattern, in the server's zone (see DateUtil).
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String format(long millis, String pattern) {
        return DateUtil.format(new Date(millis), pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * Reformats a time text that DateUtil reads (for example "yyyy-MM-dd HH:mm").
     */
    public static String format(String time, String pattern) throws ParseException {
        Date date = DateUtil.parseDate(time);
        if (date == null) {
            throw new ParseException("unreadable time: " + time, 0);
        }
        return DateUtil.format(date, pattern);
    }
}
