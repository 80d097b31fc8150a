/*
 * Wraps a JSON response whose "Code", "Data" and "Message" fields Jackson fills. Callers read the
 * payload directly, or through the checked and unchecked error checks. Both checks treat a
 * non-zero code with a non-null message as a failure, report it to MobclickAgent and then throw.
 */
package com.hy.up91.android.edu.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class BaseEntry<T> implements Serializable {
    @JsonProperty("Code")
    private int code;

    @JsonProperty("Data")
    private T data;

    @JsonProperty("Message")
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns data only after throwRuntimeExceptionIfError passes, so a failed response surfaces
     * as a RuntimeException rather than a null payload.
     */
    public T getDataOrError() {
        throwRuntimeExceptionIfError();
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 如果错误抛出异常
     *
     * @throws BizException
     */
    public void throwExceptionIfError() throws BizException {
        // A non-zero code whose message is null does not count as an error here, so nothing is
        // reported or thrown.
        if (code != 0 && message != null) {
            MobclickAgent.reportError(AppContextHolder.getContext(), "请求错误：" + message);
            throw new BizException(message);
        }
    }

    /**
     * 如果错误抛出Runtime异常
     */
    public void throwRuntimeExceptionIfError() {
        if (code != 0 && message != null) {
            MobclickAgent.reportError(AppContextHolder.getContext(), "请求错误：" + message);
            throw new RuntimeException(message);
        }
    }
}
