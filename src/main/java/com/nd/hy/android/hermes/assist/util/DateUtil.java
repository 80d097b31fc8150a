/*
 * parseDate first tries the "/Date(ms)/" form. Failing that, it normalises the zone suffix and
 * tries each fixed pattern in order until one parses, with every formatter set to GMT+8 and
 * Locale.US. toMillis and the format methods build on it. Formatters are created per call, so none
 * is shared between threads.
 */
package com.nd.hy.android.hermes.assist.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务端时间文本的解析与格式化。没有时区的时间按北京时间（GMT+8）处理。
 */
public final class DateUtil {

    /**
     * Used both to read texts that carry no zone and to write every formatted result.
     */
    private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("GMT+8");

    /**
     * "/Date(1437345000000+0800)/"：括号中是毫秒数，时区部分不影响时刻
     */
    private static final Pattern JSON_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");

    /**
     * Order matters because parse(String) need not consume the whole text: "2015-07-20 10:30:00"
     * under "yyyy-MM-dd HH:mm" would drop the seconds, so the longer patterns come first.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    private DateUtil() {
    }

    /**
     * 解析时间文本，无法解析时返回null
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        Matcher matcher = JSON_DATE.matcher(value);
        if (matcher.matches()) {
            // The millis may be negative, meaning an instant before 1970.
            return new Date(Long.parseLong(matcher.group(1)));
        }
        // "Z" and "+08:00" are turned into "+0000" and "+0800" for the Z pattern letter.
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        }
        // Example: "2015-07-20T10:30:00+08:00" becomes "...+0800"; the $ anchor touches only a
        // trailing signed offset.
        value = value.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(SERVER_ZONE);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year, so the next pattern is tried.
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
                // tries the next pattern
            }
        }
        // Reached only when every pattern has thrown.
        return null;
    }

    /**
     * 时间文本对应的毫秒数，无法解析时返回0
     */
    public static long toMillis(String text) {
        Date date = parseDate(text);
        // An unparseable text returns 0, which looks the same as the epoch instant itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 格式化为时刻 HH:mm
     */
    public static String formatTime(Date date) {
        return format(date, "HH:mm");
    }

    /**
     * A null date gives an empty string. Output is in GMT+8 whatever the device's zone is, e.g. an
     * instant at 02:30 UTC formats as "10:30".
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(SERVER_ZONE);
        return format.format(date);
    }
}
