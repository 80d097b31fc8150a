/*
 * Mutable bean carrying the parameters of a token request. Every setter stores its argument as
 * given and every getter returns it, with no validation and no defaults beyond Java's null and 0.
 * The token tasks in this package each create one per call and set grant type, response type,
 * client type, client id and source type. A refresh task also sets the stored refresh token. The
 * request then goes to HyAuthModule. Fields those tasks leave unset, such as password, ticket,
 * nonce, state, deviceId and the app key and secret, stay null.
 */
package com.nd.hy.android.auth.model2;

import com.nd.hy.android.auth.module.PicVerifyCodeResultType;

public class TokenRequest {

    /**
     * grantType 授权类型
     */
    private String grantType;

    /**
     * grantType 授权类型
     */
    public String getGrantType() {
        return grantType;
    }

    /**
     * grantType 授权类型
     */
    public void setGrantType(String grantType) {
        // The token tasks set "refresh_token" when refreshing from a stored token and
        // "client_credentials" when fetching a new client token.
        this.grantType = grantType;
    }

    /**
     * 「图形验证码」验证方式
     */
    private PicVerifyCodeResultType picVerifyCodeType;

    /**
     * 「图形验证码」验证方式
     */
    public void setPicVerifyCodeType(PicVerifyCodeResultType picVerifyCodeType) {
        // No check is made, so null is stored and later returned by getPicVerifyCodeType.
        this.picVerifyCodeType = picVerifyCodeType;
    }

    /**
     * 平台ID
     */
    private String appKey;

    /**
     * 平台ID
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 平台ID
     */
    public void setAppKey(String appKey) {
        // None of the token tasks in this package set appKey or appSecret, so both remain null in
        // their requests.
        this.appKey = appKey;
    }

    /**
     * 来源类型: 生产环境: 3001; 测试环境: 3002
     */
    private int sourceType;

    /**
     * 平台SECRET
     */
    private String appSecret;

    /**
     * 来源类型
     */
    public void setSourceType(int sourceType) {
        // Tasks compute this as 3002 when EnvUtil.isSandbox reports a sandbox and 3001 otherwise.
        this.sourceType = sourceType;
    }

    /**
     * 平台SECRET
     */
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * 平台SECRET
     */
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * 响应类型
     */
    private String responseType;

    /**
     * 响应类型
     */
    public String getResponseType() {
        return responseType;
    }

    /**
     * 响应类型
     */
    public void setResponseType(String responseType) {
        // Every token task in this package sets this to "token".
        this.responseType = responseType;
    }

    /**
     * 平台类型
     */
    private int clientType;

    /**
     * 平台类型
     */
    public int getClientType() {
        return clientType;
    }

    /**
     * 平台类型
     */
    public void setClientType(int clientType) {
        // Copied unchanged from the clientType argument given to the task constructor.
        this.clientType = clientType;
    }

    /**
     * 客户端id
     */
    private String clientId;

    /**
     * 客户端id
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * 客户端id
     */
    public void setClientId(String clientId) {
        // Copied unchanged from the clientId argument given to the task constructor.
        this.clientId = clientId;
    }

    /**
     * 授权码
     */
    private String accessCode;

    /**
     * 授权码
     */
    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * 来源类型
     */
    public int getSourceType() {
        // Reads back 0 if setSourceType was never called.
        return sourceType;
    }

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 设备ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 授权码
     */
    public String getAccessCode() {
        return accessCode;
    }

    /**
     * 设备ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 授权令牌
     */
    private String ticket;

    /**
     * 授权令牌
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * 认证密码
     */
    private String password;

    /**
     * 认证密码
     */
    public String getPassword() {
        // Returns null unless setPassword was called; no token task here sets it.
        return password;
    }

    /**
     * 认证密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 授权令牌
     */
    public String getTicket() {
        return ticket;
    }

    /**
     * 刷新令牌
     */
    private String refreshToken;

    /**
     * 刷新令牌
     */
    public void setRefreshToken(String refreshToken) {
        // Filled from client_refresh_token or user_refresh_token in AuthPreferences, and only when
        // that stored value is non-null and non-empty.
        this.refreshToken = refreshToken;
    }

    /**
     * 用户名
     */
    private String username;

    /**
     * 用户名
     */
    public String getUsername() {
        return username;
    }

    /**
     * 用户名
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 刷新令牌
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * This field has no comment of its own; its accessors describe it as the user's mobile number.
     */
    private String mobile;

    /**
     * 用户手机号
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 用户手机号
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 短信验证码
     */
    private String verifyCode;

    /**
     * 短信验证码
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * 短信验证码
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * 注册令牌
     */
    private String nonce;

    /**
     * 注册令牌
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * 注册令牌
     */
    public String getNonce() {
        // Returns null unless setNonce was called; no token task here sets it.
        return nonce;
    }

    /**
     * 交互信息
     */
    private String state;

    /**
     * 交互信息
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * 交互信息
     */
    public String getState() {
        return state;
    }

    /**
     * 「图形验证码」验证方式
     */
    public PicVerifyCodeResultType getPicVerifyCodeType() {
        // Returns whatever setPicVerifyCodeType stored, or null if it was never called.
        return picVerifyCodeType;
    }
}
