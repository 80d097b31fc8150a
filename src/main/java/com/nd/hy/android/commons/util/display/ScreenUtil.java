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
        return getScreenSize(context)[1] / 3;
    }
}
