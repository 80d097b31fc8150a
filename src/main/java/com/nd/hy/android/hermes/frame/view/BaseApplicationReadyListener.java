/*
 * One-shot receiver for a BasePresenter: the first event it receives forwards the Bundle captured
 * at construction to onApplicationReady, and then the receiver unregisters itself.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * 基础
 * 应用就绪监听类
 */
class BaseApplicationReadyListener implements EventReceiver<Object> {

    Bundle savedState;
    BasePresenter owner;

    BaseApplicationReadyListener(BasePresenter basePresenter, Bundle savedInstanceState) {
        this.owner = basePresenter;
        this.savedState = savedInstanceState;
    }

    @Override
    public void onEvent(String evenType, Object data) {
        // The event type and payload are ignored; only the arrival of the event matters.
        owner.onApplicationReady(savedState);
        EventBus.unregisterReceiver(this);
    }
}
