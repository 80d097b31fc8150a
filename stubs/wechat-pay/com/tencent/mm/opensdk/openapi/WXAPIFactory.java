/*
 * Stand-in for the WeChat open SDK's factory, which can't be had (and no WeChat app here): the API
 * it makes keeps the requests sent to WeChat, and no answer ever comes back, so nothing is paid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {

    private static final List<BaseReq> sent = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean sendReq(BaseReq request) {
                synchronized (sent) {
                    sent.add(request);
                }
                return true;
            }
        };
    }

    /** The requests the app sent to WeChat, in turn. */
    public static List<BaseReq> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
