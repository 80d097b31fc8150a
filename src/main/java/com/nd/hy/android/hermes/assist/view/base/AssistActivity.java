/*
 * Base activity that prepares each screen: beforeCreate applies the theme, and onBaseCreate
 * inflates the subclass layout from getLayoutId, injects views, calls onInitViews, reports
 * creation to ScreenTracker and enables the push agent. onPause and onResume pause and resume the
 * analytics session, and onResume also starts an asynchronous token check under the conditions
 * noted there. Subclasses get showToast, and a launchActivity helper built on the
 * ActivityNavigator from newNavigator.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.util.ScreenTracker;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.umengtool.analytics.AnalyticsSession;
import com.umeng.message.PushAgent;

public abstract class AssistActivity extends HermesActivity {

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
        // Null or empty messages are dropped. The application context is used, so the toast does
        // not depend on this activity staying alive, and it shows for 2000 ms.
        if (!TextUtils.isEmpty(message)) {
            SuperToast.create(AppContextHolder.getContext(), message,
                    2000)
                    .show();
        }
    }

    /**
     * A null bundle starts the target with no extras; with isFinishFromCurrentActivity true, this
     * activity finishes right after the start request.
     */
    protected void launchActivity(Class<?> cls, Bundle bundle,
                                  boolean isFinishFromCurrentActivity) {
        ActivityNavigator navigator = newNavigator()
                .to(cls)
                .withExtras(bundle);
        if (isFinishFromCurrentActivity) {
            navigator.finishAfterStart()
                .start();
        } else {
            navigator.start();
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The theme is applied before onBaseCreate calls setContentView, so the inflated layout
        // picks up the theme's attributes.
        ThemeHelper.applyTheme(this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // getLayoutId must return a valid layout resource, because the view injection below binds
        // against this content view.
        setContentView(getLayoutId());
        // onInitViews runs after ButterKnife.inject, so injected fields are set inside it.
        ButterKnife.inject(this);
        onInitViews();
        ScreenTracker.getInstance((Context) this).onActivityCreated(this);
        // Runs on every creation of any subclass: the app start is reported to the push agent
        // first, and then the agent is enabled.
        PushAgent.getInstance(this).onAppStart();
        PushAgent.getInstance(this).enable();
    }

    /**
     * 初始化视图
     */
    public void onInitViews() {

    }

    /**
     * launchActivity gets its navigator here, so a subclass can override this to supply a
     * different one.
     */
    protected ActivityNavigator newNavigator() {
        return new ActivityNavigator(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the created and resumed reports, so the tracker is told when this activity
        // ends.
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
        // The token is checked only when the network is up and a user is signed in. Activities
        // whose class name contains the user package, AdvertisementActivity or SplashActivity (the
        // launch page, which renews the saved session itself) are skipped, matching by substring.
        if (NetworkChecker.isNetworkAvailable((Context) this)
            && AssistModule.INSTANCE.getUserState().getCurrentUser() != null
            && ! intent.getComponent().getClassName().contains("com.hy.up91.android.edu.view.user")
            && !intent.getComponent().getClassName().contains("AdvertisementActivity")
            && !intent.getComponent().getClassName().contains("SplashActivity")) {
            // A new task is created on every resume that passes the conditions, so each return to
            // a screen checks the token again.
            new AssistTokenCheckTask(this).execute();
        }
    }

}
