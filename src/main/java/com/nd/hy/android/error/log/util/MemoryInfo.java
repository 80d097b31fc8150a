/*
 * Asks ActivityManager to fill a MemoryInfo and formats its available and total bytes as whole
 * megabytes.
 */
package com.nd.hy.android.error.log.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory: available of total, in MB, e.g. "812M/2048M".
 */
public final class MemoryInfo {

    private MemoryInfo() {
    }

    public static String getMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Integer division truncates, e.g. 851,443,712 available bytes / 1,048,576 gives 812.
        return info.availMem / (1024 * 1024) + "M/" + info.totalMem / (1024 * 1024) + "M";
    }
}
