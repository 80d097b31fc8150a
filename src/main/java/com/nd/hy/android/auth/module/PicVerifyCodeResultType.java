package com.nd.hy.android.auth.module;

/**
 * 图形验证码返回结果类型
 */
public enum PicVerifyCodeResultType {

    /**
     * 默认
     */
    Default,

    /**
     * 图形验证码地址
     */
    Url,

    /**
     * Base64格式的图形验证码信息
     */
    PngBase64,

}
