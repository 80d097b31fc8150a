package com.nd.hy.android.hermes.frame;

import android.app.Application;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

/**
 * Base of the app's Application: holds the context for the libraries, and once the app has set
 * itself up, marks it ready, which releases the pages that wait for it.
 */
public class HermesApp extends Application {

    /**
     * The event that pages created before the app was ready wait for.
     */
    public static final String EVENT_APPLICATION_READY = "sGlobalEventApplicationIsReady";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
    }

    protected void notifyApplicationReady() {
        AppContextHolder.setReady(true);
        EventBus.post(EVENT_APPLICATION_READY);
    }
}
