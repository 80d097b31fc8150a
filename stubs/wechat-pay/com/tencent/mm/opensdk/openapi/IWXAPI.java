/*
 * Stand-in for the WeChat open SDK's API interface, which can't be had: the calls the app makes.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq request);

    /** Hands WeChat's answer, which came in the intent that started the app's entry, to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
