/*
 * Tracks the app theme as an index into themeIds (day, night), loaded lazily from the ThemeHelper
 * preferences file and saved back as an index. applyTheme sets it on an activity, the resolve
 * methods read attributes straight from the theme style, and nextTheme cycles it. restartActivity
 * relaunches the activity without animation so a newly set theme takes effect, because setTheme
 * only affects views created after it.
 */
package com.nd.hy.android.hermes.assist.view.appearance;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.nd.up91.p17.R;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

public final class ThemeHelper {

    public static final int[] themeIds = {R.style.Theme_App_Days, R.style.Theme_App_Night};

    public static final int defaultThemeId = R.style.Theme_App_Days;

    /**
     * -1 means not loaded yet; getThemeId loads it on first use.
     */
    private static int currentIndex = -1;

    public static int getThemeId() {
        if (currentIndex == -1) {
            currentIndex = loadThemeIndex();
        }

        return themeIds[currentIndex];
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(getThemeId());
    }


    /**
     * Restart current activity<br>
     * <p/>
     * Should call {@link Activity#setIntent} if you use {@link Activity#setIntent} and {@link Activity#getIntent} to inflate the view
     */
    public static void restartActivity(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        // Saved state is merged into the intent extras, so the new instance sees it through
        // getIntent.
        if (savedInstanceState != null) {
            intent.putExtras(savedInstanceState);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);

        // Called after startActivity and again after finish, to suppress the open and close
        // animations.
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }


    public static boolean setThemeId(int themeId) {
        // Reads currentIndex directly, so the index must already be loaded, e.g. by getThemeId as
        // nextTheme does; -1 is not a valid index.
        boolean equal = themeId == themeIds[currentIndex];

        // An id not in themeIds maps to index 0, the day theme.
        currentIndex = indexOfThemeId(themeId);

        saveTheme();

        // True only when the theme actually changed.
        return !equal;
    }

    public static boolean isDayTheme() {
        return getThemeId() == defaultThemeId;
    }


    public static void restart(Activity activity) {
        restartActivity(activity, null);
    }

    /**
     * 解析主题属性
     */
    public static int resolveThemeAttr(int attrId) {
        // Attributes are resolved against the theme style itself, not the theme the activity
        // currently wears.
        TypedArray a = AppContextHolder.getContext().getTheme().obtainStyledAttributes(getThemeId(), new int[]{attrId});
        int result = a.getResourceId(0, 0);
        a.recycle();
        return result;
    }


    /**
     * 解析主题颜色
     */
    public static int resolveThemeColor(int attrId) {
        TypedArray a = AppContextHolder.getContext().getTheme().obtainStyledAttributes(getThemeId(), new int[]{attrId});
        // An attribute that is missing or not a color yields 0.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }


    /**
     * 数据仓库
     */
    private static PrefsStore prefs;

    /**
     * 获取全局数据仓库
     *
     * @return 数据仓库
     */
    public static PrefsStore getPrefs() {
        if (prefs == null) {
            prefs = new PrefsStore(AppContextHolder.getContext(), ThemeHelper.class.getSimpleName());
        }
        return prefs;
    }

    private static int indexOfThemeId(int themeId) {
        for (int i = 0; i < themeIds.length; i++) {
            if (themeIds[i] == themeId) {
                return i;
            }
        }
        return 0;
    }

    public static void nextTheme() {
        int themeId = getThemeId();
        // Example: from night at index 1, the last entry, it wraps to themeIds[0], the day theme.
        for (int i = 0, themeIdsLength = themeIds.length; i < themeIdsLength; i++) {
            if (themeId != themeIds[i]) {
                continue;
            }

            int nextThemeId;
            if (i < themeIdsLength - 1) {
                nextThemeId = themeIds[i + 1];
            } else {
                nextThemeId = themeIds[0];
            }
            ThemeHelper.setThemeId(nextThemeId);
            break;
        }
    }

    private static int loadThemeIndex() {
        int index = 0;
        // saveTheme stores an index, but the loop also accepts a resource id: values above the
        // array length are compared with themeIds entries, values below it as indices. A stored 1
        // gives night, a missing key (0) gives day, and a value matching neither case gives 0.
        int themeId = getPrefs().getInt("CurrentThemeId");
        for (int i = 0; i < themeIds.length; i++) {
            if (themeId > themeIds.length && themeId == themeIds[i]) {
                // Sets the field as well; getThemeId assigns the same value again from the result.
                currentIndex = i;
                index = currentIndex;
                break;
            } else if (themeId < themeIds.length && themeId == i) {
                currentIndex = i;
                index = currentIndex;
                break;
            }
        }
        return index;
    }

    private static void saveTheme() {
        // Stores the index, not the style resource id; the flag records that a change was made.
        getPrefs().putInt("CurrentThemeId", currentIndex);
        getPrefs().putBoolean("RecentThemeChange", true);
    }

}
