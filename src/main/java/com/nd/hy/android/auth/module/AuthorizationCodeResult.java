/*
 * Jackson-mapped authorization code response; the inherited fields can also carry an image
 * captcha's SessionId and Image.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 授权码
 */
public class AuthorizationCodeResult extends PicVerifyCodeResult {

    /**
     * 认证授权码
     */
    @JsonProperty("code")
    private String code;

    public String getCode() {
        return code;
    }

}
