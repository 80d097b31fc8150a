/*
 * Keeps the chosen font-size style as a static index into fontStyles, loaded lazily from
 * preferences and saved under a key that includes the current user id, and reads font sizes from
 * that style. getFontStyle loads the index on first use, setFontIndex range-checks and saves it,
 * and resetIndex forces the next getFontStyle to read it again. getFontSize resolves an attribute
 * of the FontSize styleable against the chosen style and returns it in sp.
 */
package com.nd.hy.android.hermes.assist.view.appearance;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;
import com.nd.hy.android.hermes.assist.util.TextUnitUtils;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

/**
 * 字体切换帮助类
 */
public class FontHelper {

    /**
     * -1 means the index has not been loaded; getFontStyle treats it as a signal to read
     * preferences.
     */
    private static int currentIndex = -1;

    public static final int[] fontStyles = {R.style.FontStyle_Medium, R.style.FontStyle_Small, R.style.FontStyle_Large, R.style.FontStyle_XLarge};

    public static float getFontSize(Context context, int attrid) {
        // Goes through getFontStyle, so the first call may load the index from preferences.
        TypedArray a = AppContextHolder.getContext().obtainStyledAttributes(FontHelper.getFontStyle(), R.styleable.FontSize);
        // A missing attribute yields 0 px, which converts to 0 sp.
        float fontSize = TextUnitUtils.pxToSp(a.getDimension(attrid, 0), AppContextHolder.getContext().getResources().getDisplayMetrics().scaledDensity);
        a.recycle();
        return fontSize;
    }

    /**
     * 获取当前的字体索引
     */
    public static int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 设置当前字体大小
     */
    public static void setFontIndex(final int index) {
        // Any out-of-range value, such as 7 or -1, falls back to index 0, the medium style.
        if (index >= 0 && index < fontStyles.length) {
            currentIndex = index;
        } else {
            currentIndex = 0;
        }

        saveSettings();
    }

    /**
     * 重置当前索引
     */
    public static void resetIndex() {
        // Call after the user changes, so the next lookup reads that user's key instead of the
        // cached index.
        currentIndex = -1;
    }


    /**
     * 获取字体的样式
     */
    public static int getFontStyle() {
        if (currentIndex == -1) {
            // A missing key reads as 0, so a new user gets fontStyles[0].
            currentIndex = loadIndex();
        }
        return fontStyles[currentIndex];
    }


    private static PrefsStore prefs;

    /**
     * 获取全局数据仓库
     *
     * @return 数据仓库
     */
    public static PrefsStore getPrefs() {
        if (prefs == null) {
            prefs = new PrefsStore(AppContextHolder.getContext(), FontHelper.class.getSimpleName());
        }
        return prefs;
    }

    /**
     * 保存设置
     */
    private static void saveSettings() {
        // The user id in each key keeps a separate setting per user; the boolean flags that a
        // change was made.
        getPrefs().putInt("CurrentFontThemeId_" + AssistModule.INSTANCE.getUserState().getUserId(), currentIndex);
        getPrefs().putBoolean("RecentFontThemeChange_" + AssistModule.INSTANCE.getUserState().getUserId(), true);
    }

    /**
     * 装载字体的大小
     */
    private static int loadIndex() {
        return getPrefs().getInt("CurrentFontThemeId_" + AssistModule.INSTANCE.getUserState().getUserId());
    }
}
