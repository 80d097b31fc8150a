/*
 * Converts between screen pixels and density-independent units using the display metrics of a
 * Context's resources. The two dimension-resource methods read a value already resolved to pixels
 * and divide it back into sp or dp through getDimensOriginalValue, which reverses the scaling of
 * TypedValue.applyDimension. dip2px and px2dip scale by density and round to an int.
 */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 资源相关的工具类
 */
public final class CommonResUtils {

    /**
     * 获取sp尺寸
     *
     * @param context context
     * @param resId   id
     * @return sp尺寸
     */
    public static float getDimenSpValue(Context context, @DimenRes int resId) {
        if (context == null) {
            return 0;
        }
        // getDimension returns pixels already scaled for the current density and font scale.
        float pixels = context.getResources().getDimension(resId);
        return getDimensOriginalValue(context, TypedValue.COMPLEX_UNIT_SP, pixels);
    }

    /**
     * 获取dp尺寸
     *
     * @param context context
     * @param resId   id
     * @return dp尺寸
     */
    public static float getDimenDipValue(Context context, @DimenRes int resId) {
        if (context == null) {
            return 0;
        }
        float pixels = context.getResources().getDimension(resId);
        return getDimensOriginalValue(context, TypedValue.COMPLEX_UNIT_DIP, pixels);
    }

    /**
     * 获取尺寸
     *
     * @param context   context
     * @param unit      单位类型
     * @param dimension 尺寸
     * @return 尺寸
     */
    public static float getDimensOriginalValue(Context context,
                                               int unit, float dimension) {
        float result = 0;
        if (context == null) {
            return result;
        }

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Example: 48 px as COMPLEX_UNIT_DIP at density 3.0 gives 16. An unknown unit leaves the
        // result at 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                result = dimension;

                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                result = dimension / dm.density;

                break;
            case TypedValue.COMPLEX_UNIT_SP:
                result = dimension / dm.scaledDensity;

                break;
            case TypedValue.COMPLEX_UNIT_PT:
                // A point is 1/72 inch, so pixels per point is xdpi / 72. Only the horizontal dpi
                // is used.
                result = dimension / (dm.xdpi * (1.0f / 72));

                break;
            case TypedValue.COMPLEX_UNIT_IN:
                result = dimension / dm.xdpi;

                break;
            case TypedValue.COMPLEX_UNIT_MM:
                // There are 25.4 mm per inch, so pixels per millimetre is xdpi / 25.4.
                result = dimension / (dm.xdpi * (1.0f / 25.4f));

                break;
            default:
                break;
        }

        return result;
    }

    /**
     * @param context  context
     * @param dipValue dp
     * @return 像素
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds non-negative values to the nearest int. For
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26. A negative
        // result is cut toward zero instead, so -1.3 becomes 0.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * @param context context
     * @param pxValue px
     * @return dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Example: 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
