/*
 * Request body that is sent to getWechatPayOrder. The caller fills the app id, the client IP and
 * the order's trade number through the setters, and each is written under its snake_case key.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What the server needs to make the WeChat prepay of an order.
 */
public class WechatPayInfo implements Serializable {

    @JsonProperty("app_id")
    private String appId;

    /**
     * The IP the payment is made from, under WeChat's spbill_create_ip key.
     */
    @JsonProperty("spbill_create_ip")
    private String spbillCreateIp;

    @JsonProperty("out_trade_no")
    private String outTradeNo;

    public String getAppId() {
        return appId;
    }

    public String getSpbillCreateIp() {
        return spbillCreateIp;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
