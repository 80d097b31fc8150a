/*
 * Holds process-wide static values: the screen size and an offset added to the device clock to
 * estimate server time. Until setTimeOffset is called the offset is 0, so server time equals
 * device time.
 */
package com.up91.android.exercise.view.common;

public class ServerClock {

    public static int screenWidth;
    public static int screenHeight;
    public static long timeOffset;

    public static long currentServerTime() {
        // Example: an offset of 5000 with a device time of 1000000 gives 1005000.
        return System.currentTimeMillis() + timeOffset;
    }

    public static void setScreenSize(int width, int height) {
        ServerClock.screenWidth = width;
        ServerClock.screenHeight = height;
    }

    public static void setTimeOffset(long timeOffset) {
        ServerClock.timeOffset = timeOffset;
    }
}
