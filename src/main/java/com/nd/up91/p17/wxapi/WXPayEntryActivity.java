package com.nd.up91.p17.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity WeChat starts in the app with its answer to a pay request: the pay dialog gets it
 * on the bus (WECHAT_PAY_RESULT, true when paid), then this closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConfig.secret).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq request) {
    }

    @Override
    public void onResp(BaseResp response) {
        if (response.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Sticky: the pay dialog listens only while resumed, and WeChat covered it
            EventBus.postSticky("WECHAT_PAY_RESULT", response.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }
}
