/*
 * Abstract presenter base that delays a Bundle callback until the application is ready, saves and
 * restores the state holder's fields through RestoreUtil, and registers the state holder on the
 * EventBus. initialize calls bundleCallback at once when AppContextHolder reports readiness;
 * otherwise it registers a BaseApplicationReadyListener, which later calls onApplicationReady.
 * Both paths set the ready flag, and onApplicationReady does nothing once that flag is true, so
 * the listener cannot deliver after the direct path has. unregisterBus also removes a listener
 * that is still waiting. Subclasses supply the rx Transformer methods and may override the empty
 * lifecycle hooks.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 表现层实体类
 */
public abstract class BasePresenter {
    /**
     * Static and shared by every presenter, so nextId returns 1 on the first call in the process,
     * then 2, and so on.
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    protected Object stateHolder;
    protected Callback<Bundle> bundleCallback;
    /**
     * Set by initialize and by onApplicationReady; once it is true, onApplicationReady delivers
     * nothing.
     */
    private boolean ready = false;
    /**
     * Kept so that unregisterBus can remove a listener that is still waiting for the ready event.
     */
    private EventReceiver eventListener;

    public BasePresenter(Object stateHolder, Callback<Bundle> bundleCallback) {
        this.stateHolder = stateHolder;
        this.bundleCallback = bundleCallback;
    }


    /**
     * {合并bundle}
     *
     * @param savedInstanceState bundle
     * @param extra              extra
     * @return 合并后的 bundle
     */
    private Bundle mergeBundles(Bundle savedInstanceState, Bundle extra) {

        // Later putAll calls win, so a key present in both bundles takes extra's value:
        // savedInstanceState {page=1} with extra {page=2} gives {page=2}. A new Bundle is returned
        // even when both inputs are null, so callers never get null.
        Bundle outBundle = new Bundle();
        if (savedInstanceState != null) {
            outBundle.putAll(savedInstanceState);
        }
        if (extra != null) {
            outBundle.putAll(extra);
        }
        return outBundle;
    }

    /**
     * 注册监听器
     *
     * @param savedInstanceState bundle
     */
    private void registerReadyListener(Bundle savedInstanceState) {
        // When ready is already true, nothing is registered because the callback has already been
        // delivered.
        if (!ready) {

            // 应用尚未就绪，等待就绪事件后再回调
            eventListener = new BaseApplicationReadyListener(this, savedInstanceState);

            EventBus.registerReceiver(eventListener, "sGlobalEventApplicationIsReady");
        }
    }

    /**
     * 应用就绪时触发
     *
     * @param savedInstanceState bundle
     */
    final void onApplicationReady(Bundle savedInstanceState) {
        // Guards against a second delivery, for example a ready event that arrives after
        // initialize has already called back directly.
        if (!ready) {
            this.bundleCallback.callback(savedInstanceState);
            ready = true;
        }
    }

    /**
     * 获取递增 Id
     *
     * @return 新的 Id
     */
    public static int nextId() {
        return idCounter.addAndGet(1);
    }

    /**
     * {创建Transformer}
     *
     * @return rx Transformer
     */
    public abstract <T> rx.Observable.Transformer<T, T> createTransformer();

    /**
     * 应用 Transformer
     *
     * @param observable Observable
     * @return rx Obserable
     */
    protected abstract <T> rx.Observable applyTransform(rx.Observable<T> observable);

    public void onReady() {

    }

    public void initialize(Bundle savedInstanceState) {
        // 应用已就绪则直接回调，否则等待就绪事件
        if (this.ready = AppContextHolder.isReady()) {
            this.bundleCallback.callback(savedInstanceState);
        } else {
            registerReadyListener(savedInstanceState);
        }
    }

    /**
     * {从Extra 或者 bundle恢复}
     *
     * @param savedInstanceState bundle
     * @param extra              extra
     */
    public void restoreFromBundles(Bundle savedInstanceState, Bundle extra) {
        Bundle data = mergeBundles(savedInstanceState, extra);
        // Empty merged data means there was no saved state and no extras, so the holder's fields
        // are left untouched; onReady runs either way.
        if (!data.isEmpty()) {
            RestoreUtil.loadState(data, stateHolder);
        }

        onReady();
    }

    public void registerBus() {
        EventBus.register(this.stateHolder);
    }

    public void saveState(Bundle savedInstanceState) {
        RestoreUtil.saveState(savedInstanceState, stateHolder);
    }


    public void onStart() {

    }

    public void onResume() {

    }

    /**
     * 注销事件
     */
    public void unregisterBus() {
        // eventListener is only set when initialize found the application not ready; removing it
        // keeps a late ready event from calling back into this presenter.
        if (eventListener != null) {
            EventBus.unregisterReceiver(eventListener);
        }
        EventBus.unregister(this.stateHolder);
    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onViewCreated() {

    }

    public void onViewDestroyed() {

    }


}
