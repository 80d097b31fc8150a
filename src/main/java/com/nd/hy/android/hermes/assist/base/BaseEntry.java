/*
 * Generic server reply that carries a code, a payload of type T and a message under the keys Code,
 * Data and Message, with helpers that turn an error reply into a BizException or a
 * RuntimeException.
 */
package com.nd.hy.android.hermes.assist.base;

import com.hy.up91.android.edu.base.BizException;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 服务器通用应答信息
 */
public class BaseEntry<T> implements Serializable {

    /**
     * 响应代码
     */
    @JsonProperty("Code")
    private int code;

    /**
     * 数据信息
     */
    @JsonProperty("Data")
    private T data;



    /**
     * 错误信息
     */
    @JsonProperty("Message")
    private String message;


    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }


    public String getMessage() {
        return message;
    }

    public void throwExceptionIfError() throws BizException {
        // Both checks need a nonzero code and a non-null message, so a nonzero code with no
        // message throws nothing.
        if(code != 0 && message != null) {
            throw new BizException(message);
        }
    }

    public void throwRuntimeExceptionIfError() {
        if(code != 0 && message != null) {
            throw new RuntimeException(message);
        }
    }

}
