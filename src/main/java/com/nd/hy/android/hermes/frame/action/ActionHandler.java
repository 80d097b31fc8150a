/*
 * The single shared entry point for posting actions. postAction hands each action and listener to
 * the one RequestManager owned by this enum constant and returns the Request handle that the
 * manager gives back.
 */
package com.nd.hy.android.hermes.frame.action;

import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * Where pages post their actions.
 */
public enum ActionHandler {

    INSTANCE;

    private final RequestManager requestManager = new RequestManager();

    public Request postAction(Action action, RequestManager.RequestListener listener) {
        return requestManager.execute(action, listener);
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }
}
