/*
 * Token grant response that Jackson maps from snake_case JSON keys; by extending
 * PicVerifyCodeResult, the same object can also hold a SessionId and Image.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户认证令牌结果
 */
public class AccessGrantResult extends PicVerifyCodeResult {

    /**
     * 客户端id
     */
    @JsonProperty("client_id")
    private long clientId;

    /**
     * 用户id
     */
    @JsonProperty("user_id")
    private long uid;

    /**
     * AccessToken
     */
    @JsonProperty("access_token")
    private String accessToken;

    /**
     * Token过期时间
     */
    @JsonProperty("expire_in")
    private long expireIn;

    /**
     * 刷新Token
     */
    @JsonProperty("refresh_token")
    private String refreshToken;

    /**
     * 权限范围
     */
    @JsonProperty("scope")
    private String scope;

    /**
     * Fields absent from the JSON keep Java defaults: 0 for the long values and null for the
     * strings.
     */
    public long getClientId() {
        return clientId;
    }

    /**
     * The only setter, so the access token can be replaced after deserialization while every other
     * field keeps its parsed value.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public String getScope() {
        return scope;
    }

    public long getUid() {
        return uid;
    }

}
