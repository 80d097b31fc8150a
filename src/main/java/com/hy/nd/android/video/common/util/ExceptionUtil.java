package com.hy.nd.android.video.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * The stack trace of e as text, at most max characters; "" for none.
     */
    public static String getStackTrace(Throwable e, int max) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return StringUtils.truncate(out.toString(), max);
    }
}
