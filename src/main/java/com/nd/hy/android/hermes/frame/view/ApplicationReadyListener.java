/*
 * One-shot receiver: when any event arrives, it passes the Bundle captured at construction to its
 * RequestViewDelegate's onApplicationReady and then unregisters itself from the EventBus.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * {应用程序就绪监听}
 */
class ApplicationReadyListener implements EventReceiver<Object> {

    Bundle savedState;
    RequestViewDelegate owner;

    ApplicationReadyListener(RequestViewDelegate request, Bundle savedInstanceState) {
        this.owner = request;
        this.savedState = savedInstanceState;
    }

    @Override
    public void onEvent(String evenType, Object data) {
        owner.onApplicationReady(savedState);

        // Unregistering after the callback keeps later events of the same type from reaching the
        // delegate again.
        EventBus.unregisterReceiver(this);
    }
}
