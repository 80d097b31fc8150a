/*
 * Page delegate for activities that mirrors host lifecycle calls into a BehaviorSubject of
 * ActivityEvent values, which RxLifecycle reads to end bound streams. Each override calls its base
 * method and emits one event: onReady, registerBus and onStart emit after super, while onResume,
 * unregisterBus and onPause emit before it, so streams react before the base class acts. Every
 * transformer it creates ends its stream when STOP is emitted.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

/**
 * 页面代理
 * <p/>
 * <pre>
 * 页面
 * </pre>
 */
public class ActivityPageDelegate extends BasePresenter {

    /** 生命周期 */
    private final rx.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    public ActivityPageDelegate(Object host, Callback<Bundle> callback) {
        super(host, callback);
    }

    /**
     * Same transformer as createTransformer, applied with compose.
     */
    @Override
    protected <T> Observable<T> applyTransform(Observable<T> observable) {
        return observable.compose(this.<T>createTransformer());
    }

    @Override
    public void onReady() {
        super.onReady();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void registerBus() {
        super.registerBus();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onResume() {
        // pause
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onResume();
    }

    @Override
    public void unregisterBus() {
        // Emitting before super.unregisterBus ends STOP-bound streams while the base registration
        // is still in place.
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.unregisterBus();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onPause();
    }

    /**
     * The BehaviorSubject replays its latest event, so a stream bound while STOP is the latest
     * event ends at once.
     */
    @Override
    public <T> Observable.Transformer<T, T> createTransformer() {
        return RxLifecycle.bindUntilActivityEvent(lifecycleSubject, ActivityEvent.STOP);
    }
}
