package com.nd.hy.android.platform.course.data.http;

import com.nd.hy.android.platform.course.data.exception.CourseBizException;
import com.nd.hy.android.platform.course.data.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * A server's refusal (an HTTP status) becomes a CourseBizException with the status and body; a
 * network or conversion failure a SysException.
 */
public class DefaultErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        if (cause.getKind() == RetrofitError.Kind.HTTP && cause.getResponse() != null) {
            return new CourseBizException("HTTP " + cause.getResponse().getStatus() + " " + cause.getUrl(), cause);
        }
        return new SysException(cause.getMessage(), cause);
    }
}
