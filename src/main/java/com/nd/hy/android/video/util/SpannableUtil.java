/*
 * Builds the time label of a player's bars, coloring the played part with the video_time_played
 * resource color.
 */
package com.nd.hy.android.video.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.hy.android.video.R;

/**
 * Text of the players' bars.
 */
public final class SpannableUtil {

    private SpannableUtil() {
    }

    /**
     * "played separator length", the time played in its own colour.
     */
    public static SpannableStringBuilder buildTimeText(Context context, String played, String length, String separator) {
        // For played "01:02", separator "/" and length "10:00" this gives "01:02/10:00".
        SpannableStringBuilder text = new SpannableStringBuilder(played).append(separator).append(length);
        // Covers characters 0 to 5 in that example; exclusive at both ends, so text inserted at
        // its edges does not take the color.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.video_time_played)),
                0, played.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
