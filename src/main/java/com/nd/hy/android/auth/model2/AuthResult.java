/*
 * Mutable holder for a response code and message, both Strings that start as null.
 * AuthApiImpl.authenticate fills one by copying these two values from AuthClient's result.
 */
package com.nd.hy.android.auth.model2;

public class AuthResult {

    /**
     * 响应代码
     */
    private String code;

    /**
     * 响应消息描述
     */
    private String message;

    /**
     * 响应代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 响应代码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 响应消息描述
     */
    public String getMessage() {
        return message;
    }

    /**
     * 响应消息描述
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
