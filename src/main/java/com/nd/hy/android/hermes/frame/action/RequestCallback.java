/*
 * Delivers either a result or a failure with a message. ErrorTypeEnum supplies three fixed
 * RequestError values. Their messages are Chinese texts for a data error, a failed network
 * connection and a general request failure.
 */
package com.nd.hy.android.hermes.frame.action;

/**
 * Receives the result of a posted action, on the main thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFail(RequestError error);

    interface RequestError {
        String getMessage();
    }

    enum ErrorTypeEnum implements RequestError {
        DATA_ERROR("数据异常"),
        CONNECTION("网络连接失败，请检查网络"),
        CUSTOM("请求失败");

        private final String message;

        ErrorTypeEnum(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
