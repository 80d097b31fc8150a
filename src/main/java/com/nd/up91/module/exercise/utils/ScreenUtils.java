/*
 * Screen queries: a cached tablet check based on the screen diagonal, and the size of the default
 * display in pixels.
 */
package com.nd.up91.module.exercise.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 0 until the first check, then 1 for a tablet or -1 otherwise, kept for the rest of the
     * process.
     */
    private static int tabletState = 0;

    /**
     * 判断是否为平板电脑（屏幕对角线不小于6英寸），结果会被缓存
     * @param activity
     * @return true:平板电脑<br>
     *          false:非平板电脑
     */
    public static boolean isTablet(Activity activity) {
        if (tabletState != 0) return tabletState == 1;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double sqrtBeforeSqrt = Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2);
        // 160 times density approximates dpi, e.g. 1080 x 1920 px at density 3 gives 2203 / 480 ≈
        // 4.6 inches, which is not a tablet.
        double viewInch = Math.sqrt(sqrtBeforeSqrt) / (160 * metrics.density);
        if (viewInch >= 6){
            tabletState = 1;
        }else{
            tabletState = -1;
            return false;
        }
        return true;
    }

    /**
     * @param context context
     * @return the size of the default display.
     */
    public static int[] getScreenSize(Context context) {

        WindowManager windowManager =
                (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int[] size = new int[2];
        // Display.getSize needs API 13; older versions fall back to getWidth and getHeight. The
        // result is width then height for the current orientation.
        if (Build.VERSION.SDK_INT >= 13) {

            Point point = new Point();
            display.getSize(point);
            size[0] = point.x;
            size[1] = point.y;
        } else {

            size[0] = display.getWidth();
            size[1] = display.getHeight();
        }
        return size;
    }

}
