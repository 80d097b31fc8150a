/*
 * Stand-in for the WeChat open SDK's factory, which can't be had (and no WeChat app here): the API
 * it makes keeps the requests sent to WeChat and answers each pay request as WeChat does, by
 * starting the app's wxapi.WXPayEntryActivity with the answer: not paid (the user cancelled),
 * unless a test's own call (answerNext) gave the next answer.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {

    private static final List<BaseReq> sent = new ArrayList<>();
    private static Integer next;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean sendReq(BaseReq request) {
                int answer;
                synchronized (sent) {
                    sent.add(request);
                    answer = next == null ? BaseResp.ErrCode.ERR_USER_CANCEL : next;
                    next = null;
                }
                if (request instanceof PayReq) {
                    context.startActivity(new Intent()
                            .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                            .putExtra("_wxapi_baseresp_errcode", answer)
                            .putExtra("_wxapi_payresp_prepayid", ((PayReq) request).prepayId));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp response = new PayResp();
                response.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
                response.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                handler.onResp(response);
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

    /** A test's own call: WeChat's answer to the next pay request (BaseResp.ErrCode.ERR_OK paid). */
    public static void answerNext(int errCode) {
        synchronized (sent) {
            next = errCode;
        }
    }
}
