package com.tencent.bugly.beta.ui;

import android.content.Context;
import android.view.View;

/**
 * UI Lifecycle listener.
 */
public interface UILifecycleListener<T> {

    /**
     * The onCreate method of UI Lifecycle listener.
     */
    void onCreate(Context context, View view, T param);

    /**
     * The onStart method of UI Lifecycle listener.
     */
    void onStart(Context context, View view, T param);

    /**
     * The onResume method of UI Lifecycle listener.
     */
    void onResume(Context context, View view, T param);

    /**
     * The onPause method of UI Lifecycle listener.
     */
    void onPause(Context context, View view, T param);

    /**
     * The onStop method of UI Lifecycle listener.
     */
    void onStop(Context context, View view, T param);

    /**
     * The onDestroy method of UI Lifecycle listener.
     */
    void onDestroy(Context context, View view, T param);
}
