/*
 * Computes elapsed milliseconds between two date strings, returning zero when the end is not later
 * than the start.
 */
package com.up91.android.exercise.view.exercise;

import com.nd.hy.android.hermes.assist.util.DateUtil;

public class TimeDiffUtil {
    /**
     * 结束时间晚于开始时间时返回两者之差，否则返回0
     */
    public static long calculateDuration(String startTime, String endTime) {
        long mStartTime = DateUtil.toMillis(startTime);
        long mEndTime = DateUtil.toMillis(endTime);

        // For example, start parsing to 5000 and end to 3000 gives 0, not −2000.
        if (mEndTime > mStartTime) {
            return mEndTime - mStartTime;
        }

        return 0;
    }
}
