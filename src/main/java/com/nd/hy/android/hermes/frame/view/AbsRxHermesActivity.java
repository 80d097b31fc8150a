/*
 * Activity base class on FragmentActivity that forwards its lifecycle to a page delegate made by
 * createPageDelegate, an ActivityPageDelegate by default. onCreate is final: it registers with
 * PageManager, applies the optional orientation lock, lets the delegate restore from the launch
 * extras and saved state, runs the subclass's onBaseCreate, then initializes the delegate. The
 * delegate calls back through the raw Callback interface; the argument is cast to Bundle and
 * reaches afterCreate through handleCallback.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.util.system.SystemUtils;
import com.nd.hy.android.hermes.frame.base.PageManager;

import rx.Observable;

public abstract class AbsRxHermesActivity extends
                                          FragmentActivity implements Callback {

    /**
     * Created during construction, before subclass fields are assigned, so createPageDelegate
     * overrides must not depend on them.
     */
    private BasePresenter pageDelegate = createPageDelegate();

    /**
     * 绑定rx事件到生命周期
     */
    @Deprecated
    protected <T> Observable<T> bind(Observable<T> observable) {
        // With the default delegate the returned stream stops emitting once onStop emits STOP.
        return pageDelegate.applyTransform(observable);
    }

    protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

    protected abstract void onBaseCreate(@Nullable Bundle savedInstanceState);

    protected BasePresenter createPageDelegate() {
        return new ActivityPageDelegate(this, this);
    }

    /**
     * Example: with isFixedOrientation returning true, a device SystemUtils reports as not
     * landscape is locked to portrait and a landscape one to landscape.
     */
    protected void beforeCreate(@Nullable Bundle savedInstanceState) {
        if (isFixedOrientation()) {
            if (!SystemUtils.isLandscapeDevice(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * The raw interface lets any object through; a non-Bundle argument fails here with
     * ClassCastException, while null passes on to afterCreate.
     */
    @Override
    public void callback(Object param) {
        handleCallback((Bundle) param);
    }

    protected boolean isFixedOrientation() {
        return false;
    }

    public void handleCallback(@Nullable Bundle result) {
        afterCreate(result);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        pageDelegate.restoreFromBundles(getIntent().getExtras(), savedInstanceState);
        onBaseCreate(savedInstanceState);
        pageDelegate.initialize(savedInstanceState);
    }

    /**
     * With ActivityPageDelegate the host-to-delegate mapping gives DESTROY here, PAUSE from
     * onPause and RESUME from onResume.
     */
    @Override
    protected void onDestroy() {
        pageDelegate.onPause();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pageDelegate.onResume();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageDelegate.onStart();
    }

    /**
     * super first, so framework state is in outState before the delegate saves.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageDelegate.saveState(outState);
    }

    /**
     * START is emitted after the delegate's base registerBus.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pageDelegate.registerBus();
    }

    /**
     * STOP is emitted before super.onStop, so bound streams end first.
     */
    @Override
    protected void onStop() {
        pageDelegate.unregisterBus();
        super.onStop();
    }
}
