/*
 * Base activity that hands its lifecycle to a page delegate, an ActivityPageDelegate unless
 * generatePageDelegate is overridden, and calls into it from each Android callback. onCreate is
 * final and fixes the startup order: register with PageManager, apply the optional orientation
 * lock, run the subclass's onBaseCreate, let the delegate restore from the launch extras and saved
 * state, then initialize it. The activity passes itself to the delegate as its Callback, so
 * afterCreate runs whenever the delegate calls back. With the default delegate, streams passed
 * through bind or composed with transformer stop emitting once onStop emits STOP.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.util.system.SystemUtils;
import com.nd.hy.android.hermes.frame.base.PageManager;

import rx.Observable;

/**
 * 页面基类
 *
 */
public abstract class AbsRxCompatActivity extends AppCompatActivity implements Callback<Bundle> {

    /** 页面代理 */
    private BasePresenter mRxPageDelegate = generatePageDelegate();

    public static int genLoaderId() {
        return BasePresenter.nextId();
    }

    protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

    /**
     * Runs after super.onCreate and before onBaseCreate, so the orientation is requested before
     * any subclass setup. Example: a subclass returning true from isFixedOrientation on a device
     * that SystemUtils reports as not landscape is locked to portrait; on a landscape device it is
     * locked to landscape; returning false leaves orientation alone.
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
     * Composes the stream with the delegate's transformer; with ActivityPageDelegate the result
     * stops emitting when STOP is emitted from onStop.
     */
    protected <T> Observable<T> bind(Observable<T> observable) {
        return mRxPageDelegate.applyTransform(observable);
    }

    /**
     * The delegate was given this activity as its Callback, so whatever Bundle it passes, null
     * included, goes straight to afterCreate.
     */
    @Override
    public void callback(@Nullable Bundle bundle) {
        afterCreate(bundle);
    }

    /**
     * Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
     * result, not here; null comes back when the fragment manager finds no match.
     */
    protected <T extends Fragment> T findFragmentById(@IdRes int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Deprecated
    protected <T> T findViewById(@IdRes int id, Class<T> clazz) {
        return (T) findViewById(id);
    }

    /**
     * Unchecked cast of findViewById's result to the type the caller assigns it to.
     */
    protected  <T> T findViewCall(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Called from the field initializer during construction, before subclass fields are assigned,
     * so an override must not read them; the delegate it returns receives every lifecycle forward
     * in this class.
     */
    protected BasePresenter generatePageDelegate() {
        return new ActivityPageDelegate(this, this);
    }

    protected boolean isFixedOrientation() {
        return false;
    }

    /**
     * Returns a fresh Navigator on each call, so targets and extras set on one chain never carry
     * into the next.
     */
    public Navigator nav() {
        return new Navigator(this);
    }

    protected abstract void onBaseCreate(@Nullable Bundle savedInstanceState);

    /**
     * Here onBaseCreate runs before restoreFromBundles and initialize, whereas AbsRxHermesActivity
     * restores first.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        mRxPageDelegate.restoreFromBundles(getIntent().getExtras(), savedInstanceState);
        mRxPageDelegate.initialize(savedInstanceState);
    }

    /**
     * Host callbacks map to delegate methods with other names; with ActivityPageDelegate this
     * onPause call emits DESTROY before the base method runs.
     */
    @Override
    protected void onDestroy() {
        mRxPageDelegate.onPause();
        super.onDestroy();
    }

    /**
     * Delegate onResume emits PAUSE before its base method, so streams see the pause before
     * super.onPause runs.
     */
    @Override
    protected void onPause() {
        mRxPageDelegate.onResume();
        super.onPause();
    }

    /**
     * Delegate onStart emits RESUME after its base method.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRxPageDelegate.onStart();
    }

    /**
     * super runs first so the framework has written its state into outState before the delegate
     * adds its own.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRxPageDelegate.saveState(outState);
    }

    /**
     * Delegate registerBus emits START after its base registration.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mRxPageDelegate.registerBus();
    }

    /**
     * STOP is emitted before super.onStop, ending streams bound through bind or transformer before
     * the activity stops.
     */
    @Override
    protected void onStop() {
        mRxPageDelegate.unregisterBus();
        super.onStop();
    }

    /**
     * Gives callers the delegate's transformer to use with compose themselves instead of going
     * through bind.
     */
    public <T> Observable.Transformer<? super T,? extends T> transformer() {
        return mRxPageDelegate.<T>createTransformer();
    }
}
