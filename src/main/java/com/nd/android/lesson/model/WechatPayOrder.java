/*
 * Reply of getWechatPayOrder: the fields a WeChat app-side pay request needs, read from snake_case
 * keys and exposed only through getters. The timestamp stays a string as received. There is no
 * ignoreUnknown here, so the mapper's own settings decide what happens to extra keys.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The signed WeChat prepay of an order, as the WeChat app takes it.
 */
public class WechatPayOrder implements Serializable {

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("partner_id")
    private String partnerId;

    @JsonProperty("prepay_id")
    private String prepayId;

    @JsonProperty("nonce_str")
    private String nonceStr;

    @JsonProperty("timestamp")
    private String timestamp;

    @JsonProperty("sign")
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
