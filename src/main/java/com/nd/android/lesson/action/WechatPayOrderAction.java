/*
 * Action that fills a WechatPayInfo with an app id from AppConfig, the client IP found by
 * getIpAddress and the stored trade number, then asks PayApi for the WechatPayOrder, waiting on
 * the IP lookup first.
 */
package com.nd.android.lesson.action;

import android.util.Log;

import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.request.PayApi;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.pay.net.http.HttpUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class WechatPayOrderAction implements Action {

    private String outTradeNo;

    public WechatPayOrderAction() {
    }

    public WechatPayOrderAction(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public WechatPayOrder fetch() throws Exception {
        String appId = AppConfig.secret;
        String spbillCreateIp = getIpAddress();

        WechatPayInfo wechatPayInfo = new WechatPayInfo();
        wechatPayInfo.setAppId(appId);
        wechatPayInfo.setSpbillCreateIp(spbillCreateIp);
        wechatPayInfo.setOutTradeNo(outTradeNo);

        return PayApi.getWechatPayOrder(wechatPayInfo);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }

    /**
     * get ip address, falling back to 127.0.0.1 on failure
     */
    public String getIpAddress() {
        String testHost = "a";
        char base = testHost.charAt(0);
        testHost = "";
        Date currentTime = new Date();
        long time = currentTime.getTime();
        // Adding 0 to 25 to 'a' picks a lowercase letter; e.g. a random value of 0.5 gives 13, so
        // 'n'; the four letters plus the millisecond time form a fresh host label on each call.
        for (int i = 0; i < 4; i++) {
            testHost += String.valueOf((char) (Math.floor(Math.random() * 26) + base));
        }
        testHost += time;

        StringBuilder urlBuilder = new StringBuilder();
        // The probe page is the config's dnsUrl where it names one, as for the network monitor.
        String dnsUrl = ErrorLogManager.getInstance().getConfig().getDnsUrl();
        urlBuilder.append(dnsUrl != null ? dnsUrl : "http://" + testHost + ".trace.term.chinacache.com/getdns.php")
                .append("?randhost=")
                .append(testHost)
                .append(".trace.term.chinacache.com");
        String url = urlBuilder.toString();
        String ipaddress = "127.0.0.1";
        // Only the request and the JSON parsing fall back to the default here, including a missing
        // "ip" key; an error while reading the config above escapes to the caller.
        try {
            byte[] bytes = HttpUtils.get(url);
            String string = new String(bytes, "UTF-8");
            JSONObject jsonObject = new JSONObject(string);
            ipaddress = jsonObject.getString("ip");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GetWechatPayInfo", "getIpAddress error: " + e.getMessage());
        }

        return ipaddress;
    }
}
