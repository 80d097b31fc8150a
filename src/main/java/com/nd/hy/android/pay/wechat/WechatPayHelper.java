/*
 * Registers appId with the WeChat API and sends it a PayReq filled with the caller's prepay
 * fields, passed as given. The payment's result is not returned through this class.
 */
package com.nd.hy.android.pay.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a signed prepay to the WeChat app; its answer does not come back here.
 */
public class WechatPayHelper {

    private final Activity activity;

    public WechatPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr,
                    String timeStamp, String sign) {
        // A new API object is created and registered on every pay call.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        api.sendReq(request);
    }
}
