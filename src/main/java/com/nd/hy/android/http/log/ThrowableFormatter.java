/*
 * Turns a throwable's printed stack trace, including its causes, into a String; a null throwable
 * gives an empty string.
 */
package com.nd.hy.android.http.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableFormatter {

    public static String stackTraceToString(Throwable e){
        String retValue = "";
        if (e==null){
            return retValue;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        e.printStackTrace(pw);
        pw.flush();
        sw.flush();
        retValue= sw.toString();
        return retValue;
    }
}
