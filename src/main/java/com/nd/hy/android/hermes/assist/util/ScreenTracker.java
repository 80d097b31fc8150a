package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.WeakHashMap;

/**
 * Reports to analytics which screen, an activity or a dialog's view, the user sees: a page
 * starts when its screen resumes and ends when another one starts or it goes away.
 */
public final class ScreenTracker {

    private static ScreenTracker instance;

    private final WeakHashMap<View, String> viewNames = new WeakHashMap<View, String>();
    private String currentPage;

    private ScreenTracker() {
    }

    public static synchronized ScreenTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenTracker();
        }
        return instance;
    }

    /**
     * An activity's page starts when it resumes.
     */
    public void onActivityCreated(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        startPage(activity.getClass().getName());
    }

    public void onActivityDestroyed(Activity activity) {
        endPage(activity.getClass().getName());
    }

    public void onViewCreated(View view, String name) {
        viewNames.put(view, name);
    }

    public void onViewResumed(View view) {
        String name = viewNames.get(view);
        if (name != null) {
            startPage(name);
        }
    }

    public void onViewDestroyed(View view) {
        String name = viewNames.remove(view);
        if (name != null) {
            endPage(name);
        }
    }

    private void startPage(String name) {
        if (name.equals(currentPage)) {
            return;
        }
        if (currentPage != null) {
            MobclickAgent.onPageEnd(currentPage);
        }
        currentPage = name;
        MobclickAgent.onPageStart(name);
    }

    private void endPage(String name) {
        if (name.equals(currentPage)) {
            MobclickAgent.onPageEnd(currentPage);
            currentPage = null;
        }
    }
}
