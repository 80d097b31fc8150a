/*
 * Static helper that ExaminfoNew uses to turn bracketed time strings into Long millisecond values.
 */
package com.nd.hy.android.exercise.exam.util;

public class IdParser {

    /**
     * 取出 "(" 与 "+"、"-" 或 ")" 之间的数字
     */
    public static Long parseId(String originId) {
        int start = originId.indexOf("(");
        int end = originId.indexOf("+");
        if  (end < 0) {
            // The search starts two past "(", so a leading minus is kept: "(-5)" yields -5.
            end = originId.indexOf("-", start + 2);
        }
        if  (end < 0) {
            end = originId.indexOf(")");
        }
        return Long.valueOf(originId.substring(start + 1, end));
    }


}
