/*
 * Static date-formatting helpers built on shared SimpleDateFormat instances; formatMinute renders
 * a Date as "yyyy-MM-dd HH:mm".
 */
package com.nd.hy.android.exercise.exam.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化工具
 */
public abstract class DateFormatUtil {
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.PRC);

    public static String formatMinute(final Date date) {
        // The zone is set on the shared formatter on every call, before the null check, so output
        // is always in GMT+8 whatever the default zone.
        dateTimeMinuteFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        if (date == null || date.equals("")) {
            return "";
        }
        return dateTimeMinuteFormat.format(date);
    }
}
