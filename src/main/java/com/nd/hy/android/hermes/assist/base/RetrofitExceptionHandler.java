/*
 * Turns a RetrofitError into a BizException. Errors with no response and network errors carry
 * Retrofit's message, unreadable bodies carry a fixed parse-failure message, and readable error
 * bodies go through ErrorEntry's own error check. handleException returns false whenever nothing
 * is thrown, which includes every exception that is not a RetrofitError.
 */
package com.nd.hy.android.hermes.assist.base;

import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.frame.action.ExceptionHandler;
import com.nd.hy.android.hermes.frame.exception.HermesException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.RetrofitError.Kind;
import retrofit.client.Response;

/**
 * 该类用于处理RetrofitError，将Retrofit的异常转化为自定义异常
 */
public class RetrofitExceptionHandler implements ExceptionHandler {

    private boolean handleRetrofitError(RetrofitError exception) throws HermesException {

        Response response = exception.getResponse();

        if (null == response) {
            throw new BizException(exception.getMessage());
        }

        ErrorEntry errorEntry = null;
        Kind kind = exception.getKind();

        if (kind == Kind.CONVERSION) { //解析数据时
            try {
                // A 200 status with an empty body still gets an ErrorEntry, with code "200" and no
                // URL, before the shared check below.
                if (null != response && response.getStatus() == 200 && null == response
                        .getBody()) {
                    errorEntry = new ErrorEntry();
                    errorEntry.setCode(String.valueOf(HttpStatus.SC_OK));
                } else {
                    // If the body parses to null, setUrl throws and the catch reports a parse
                    // failure instead.
                    errorEntry = (ErrorEntry) exception.getBodyAs(ErrorEntry.class);
                    errorEntry.setUrl(exception.getUrl());
                }
            } catch (Exception e) {
                throw new BizException("数据解析失败");
            }
        } else if (kind == Kind.NETWORK) { //网络异常时
            throw new BizException(exception.getMessage());
        } else if (kind == Kind.HTTP) { //HTTP异常时
            try {
                // Here any parse failure falls back to Retrofit's own message, not the fixed text
                // used for conversion errors.
                errorEntry = (ErrorEntry) exception.getBodyAs(ErrorEntry.class);
                errorEntry.setUrl(exception.getUrl());
            } catch (Exception e) {
                throw new BizException(exception.getMessage());
            }
        }

        if (null != errorEntry) {
            errorEntry.throwExceptionIfError();
        }

        return false;
    }

    @Override
    public boolean handleException(Exception e) throws HermesException {
        if (e instanceof RetrofitError) {
            return handleRetrofitError((RetrofitError) e);
        }
        return false;
    }
}
