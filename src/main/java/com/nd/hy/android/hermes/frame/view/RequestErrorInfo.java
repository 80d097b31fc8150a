/*
 * Default RequestError that RequestViewDelegate builds when createErrorInfo returns null. It
 * carries the failure message and always reports itself as terminal, so onFail drops the request's
 * callback when delivering it.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

/**
 * 这是个错误信息实现
 */
class RequestErrorInfo implements RequestViewDelegate.RequestError {

    private Bundle bundle;
    private String message;
    private RequestViewDelegate owner;
    private Bundle cachedBundle;

    RequestErrorInfo(RequestViewDelegate owner, Bundle bundle, String message) {
        this.owner = owner;
        this.bundle = bundle;
        this.message = message;
        cachedBundle = this.bundle;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }


    @Override
    public String getMessage() {
        return message;
    }
}
