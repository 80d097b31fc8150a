/*
 * Builds and fires an explicit Intent for one screen change: the caller sets the target with to,
 * optionally adds extras and finishAfterStart, then calls start. Each setter returns the same
 * instance, and the settings stay on the object, so calling start again repeats the last
 * navigation.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {
    private Bundle extras;
    private Class<?> targetClass;
    private Activity activity;
    private boolean finishOnStart;

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    public ActivityNavigator withExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public ActivityNavigator to(Class<?> cls) {
        this.targetClass = cls;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, targetClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // finish comes after startActivity, so the current activity closes only once the new one
        // has been requested.
        if (finishOnStart) {
            activity.finish();
        }
    }

    public ActivityNavigator finishAfterStart() {
        finishOnStart = true;
        return this;
    }
}
