/*
 * Reads the screen's pixel size and the status bar height from the context's resources.
 */
package com.nd.hy.android.commons.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 题干、材料等可展开内容区域的最大高度：屏幕高度的三分之一
     */
    public static int getContentMaxHeight(Context context) {
        // Integer division rounds down: a screen 1920 pixels high gives 640.
        return getScreenSize(context)[1] / 3;
    }

    /**
     * 状态栏高度（像素），系统没有给出时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimen is looked up by name, and an identifier of 0 means it was not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
