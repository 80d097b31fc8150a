/*
 * Keeps a stack of the application's live activities, oldest at the bottom, and a flag saying
 * whether the app is in the background, by registering itself as the Application's activity
 * lifecycle callbacks. Creation pushes an activity and destruction removes it, while resume clears
 * the flag and pause sets it. closeAllActivitys finishes every tracked activity except the two
 * login screens. Nothing is tracked until init has registered the callbacks.
 */
package com.nd.sdp.android.common.res.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Stack;

/**
 * 全局的activity列表管理
 */
public enum CommonActivityStackManager implements Application.ActivityLifecycleCallbacks {
    INSTANCE;
    /**
     * Starts true, so the app counts as backgrounded until the first resume. It reflects only the
     * last pause or resume, so it reads true during a switch between two activities.
     */
    private boolean mAppSentToBackground = true;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private static final String sUC_LOGIN_ACTIVITY = "UcLoginActivity";
    private static final String sSTAR_LOGIN_ACTIVITY = "LoginUserActivity";

    public void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        // If the application context is not an Application, nothing registers and the stack stays
        // empty.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @NonNull
    public Stack<Activity> getActivityStack() {
        // Returns the live stack, so a caller's changes alter what is tracked.
        return mActivityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppSentToBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mAppSentToBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityStack.remove(activity);
    }

    public boolean isAppSentToBackground(){
        return mAppSentToBackground;
    }

    public void closeAllActivitys() {
        if (mActivityStack.isEmpty()) {
            return;
        }

        //关闭所有activity
        Stack<Activity> stack = new Stack<>();
        // The loop walks a copy so that removals by onActivityDestroyed on the original cannot
        // disturb it.
        stack.addAll(mActivityStack);
        String simpleName;
        for (Activity activity : stack) {
            if (activity != null) {
                // Matching is by simple class name only, so a class with either name in any
                // package is also left open.
                simpleName = activity.getClass().getSimpleName();
                //不是登录界面
                if (!sUC_LOGIN_ACTIVITY.equals(simpleName) && !sSTAR_LOGIN_ACTIVITY.equals(simpleName)) {
                    Logger.d("CommonActivityStackManager", "close " + simpleName);
                    activity.finish();
                }
            }
        }
        stack.clear();
    }
}
