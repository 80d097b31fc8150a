/*
 * Static wrappers that forward a screen's resume and pause to MobclickAgent, so analytics session
 * tracking follows screen changes.
 */
package com.nd.hy.android.umengtool.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 跟踪用户在线会话界面跳转时可调用其中的方法
 */
public class AnalyticsSession {

    public static void resumeSession(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void pauseSession(Context context) {
        MobclickAgent.onPause(context);
    }
}
