/*
 * Builds and starts an Intent from an activity to a target activity class, with optional extras,
 * as a fluent chain such as nav().to(Target.class).withExtras(b).go(). The setters only record
 * values; nothing starts until go or launch runs.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Logger;

/**
 * 跳转
 *
 */
public class Navigator {

    /** 对应的页面 */
    private Activity activity;

    /** 传递的参数列表 */
    private Bundle extras;

    /** 跳入的页面 */
    private Class<?> targetClass;

    /** 是否启动就结束 */
    private boolean finishOnStart;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any earlier extras; null means the intent carries none.
     */
    public Navigator withExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public Navigator to(Class<?> target) {
        this.targetClass = target;
        return this;
    }

    /**
     * Passes false, so the request code 0 is ignored.
     */
    public void go() {
        launch(false, 0);
    }

    /**
     * Example: launch(true, 7) calls startActivityForResult with code 7. With a null activity or
     * target class nothing starts and an error is logged instead. The activity finishes right
     * after starting only when finishOnStart is true.
     */
    public void launch(boolean forResult, int requestCode) {
        if (activity != null && targetClass != null) {
            Intent intent = new Intent(activity, targetClass);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (forResult) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            if (finishOnStart) {
                activity.finish();
            }
        } else {
            Logger.error("Navigator Fail", "Activity or Target is NULL!");
        }
    }
}
