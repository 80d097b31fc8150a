/*
 * Image captcha data that Jackson reads from the SessionId and Image keys; the token and
 * authorization code results extend it to carry these alongside their own fields.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图形验证码验证结果
 */
public class PicVerifyCodeResult {

    /**
     * SessionId
     */
    @JsonProperty("SessionId")
    private String sessionId;

    /**
     * 图片信息
     */
    @JsonProperty("Image")
    private String image;

    public String getSessionId() {
        return sessionId;
    }

    public String getImage() {
        return image;
    }

}
