package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * The application context for code that has none of its own, and whether the app is ready.
 */
public final class AppContextHolder {

    private static Context context;
    private static volatile boolean ready;

    private AppContextHolder() {
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
