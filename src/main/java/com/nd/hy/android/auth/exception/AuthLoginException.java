/*
 * Checked login failure carrying a numeric server code, a detail string, a message string and, for
 * image-captcha cases, a PicVerifyCodeResult. The detail goes to the superclass, while getMessage
 * is overridden to return the separate message field, so getMessage and the detail can differ.
 */
package com.nd.hy.android.auth.exception;

import com.nd.hy.android.auth.module.PicVerifyCodeResult;

/**
 * 登录异常
 */
public class AuthLoginException extends AucException {

    private int    code;
    private String message;
    private String detail;

    private PicVerifyCodeResult picVerifyCodeResult;

    public AuthLoginException(int code, String detail, String message) {
        super(detail);
        this.code = code;
        this.detail = detail;
        this.message = message;
    }

    public AuthLoginException(int code, String detail, String message, PicVerifyCodeResult picVerifyCodeResult) {
        super(detail);
        this.code = code;
        this.detail = detail;
        this.message = message;
        this.picVerifyCodeResult = picVerifyCodeResult;
    }

    /**
     * Constructors taking only a cause or nothing leave code at 0 and message, detail and
     * picVerifyCodeResult null.
     */
    public AuthLoginException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AuthLoginException(Throwable throwable) {
        super(throwable);
    }

    public AuthLoginException() {
        super();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public PicVerifyCodeResult getPicVerifyCodeResult() {
        return picVerifyCodeResult;
    }

}
