/*
 * Generic response envelope whose Code, Message, Data and Detail keys Jackson maps onto fields;
 * checkResultCode turns any non-zero code into an AuthLoginException.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.model.ResultCode;

/**
 * 基本的返回对象
 */
public class BaseResultEntry<T> {

    @JsonProperty("Code")
    private int code;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Data")
    private T data;

    @JsonProperty("Detail")
    private String detail;

    /**
     * Known codes always throw, attaching data only when the matching ResultCode carries a
     * PicVerifyCodeResult, so data must then be a PicVerifyCodeResult or null for the cast to
     * succeed. Unknown codes throw unless they are 0. Example: 400041 throws with data attached,
     * 400130 throws without it, and 0 returns normally.
     */
    public void checkResultCode() throws AuthLoginException {
        ResultCode mResultCode = ResultCode.valueOf(this.code);
        if (mResultCode != null) {
            if (mResultCode.getPicVerifyCodeResult() != null) {
                throw new AuthLoginException(this.code, this.detail, this.message, (PicVerifyCodeResult) data);
            }
            throw new AuthLoginException(this.code, this.detail, this.message);
        } else {
            if (this.code != 0) {
                throw new AuthLoginException(this.code, this.detail, this.message);
            }
        }
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
