/*
 * Base for activities on the Rx activity frame: it applies the theme before creation, then either
 * sets the layout from getLayoutId or, when that id is 0, lets initPage build the page, and
 * injects views afterwards. Resume and pause drive the analytics session. Resume also reports to
 * ScreenTracker and starts RxTokenCheckTask, and destroy resets the injections and reports the
 * end.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.assist.util.ScreenTracker;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesActivity;
import com.nd.hy.android.umengtool.analytics.AnalyticsSession;

public abstract class RxBaseActivity extends AbsRxHermesActivity {

    /**
     * 获取显示的布局ID
     *
     * @return int
     */
    protected abstract int getLayoutId();

    /**
     * 显示message
     *
     * @param message
     */
    public void showToast(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            SuperToast.create(AppContextHolder.getContext(), message,
                    2000)
                    .show();
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Zero means the subclass has no layout resource and builds its content in initPage;
        // injection still runs after either branch.
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            initPage(savedInstanceState);
        }
        ButterKnife.inject(this);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
    }

    @SuppressWarnings("UnusedParameters")
    protected void initPage(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields once the activity is being destroyed.
        ButterKnife.reset(this);
        ScreenTracker.getInstance((Context) this).onActivityDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsSession.pauseSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.resumeSession(this);
        ScreenTracker.getInstance((Context) this).onActivityResumed(this);
        Intent intent = getIntent();
        // Unlike AssistActivity, this ignores network and sign-in state, and skips only class
        // names that contain the user package.
        if (!intent.getComponent().getClassName().contains("com.hy.up91.android.edu.view.user")) {
            new RxTokenCheckTask(this).execute();
        }
    }

}
