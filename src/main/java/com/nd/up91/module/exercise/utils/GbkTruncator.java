/*
 * Cuts a string to roughly a byte budget measured in GBK and adds a separator when the budget is
 * used up; null input gives an empty string.
 */
package com.nd.up91.module.exercise.utils;

public class GbkTruncator {

    public static String truncateGbk(String input,int bytes,String appendSeparator) throws Exception {
        String output = "";

        if (input == null) return output;

        final int length = bytes;
        int residueBytes = length;
        char[] chars = input.toCharArray();
        for (int i = 0;i < chars.length;++i) {
            if (residueBytes <= 0) {
                break;
            }
            int len = String.valueOf(chars[i])
                    .getBytes("GBK")
                    .length;
            residueBytes -= len;

            output += chars[i];
        }

        // True when the budget ran out exactly, or when a last two-byte char overshot it by one.
        // For example, two Chinese characters then "ab" with 3 bytes keep both characters and add
        // the separator. Input that exactly fits also gets it.
        if (length == bytes - residueBytes
                || length == bytes - residueBytes - 1) {
            output += appendSeparator;
        }
        return output;
    }

}
