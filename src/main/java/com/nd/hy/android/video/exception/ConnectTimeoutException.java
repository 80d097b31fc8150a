/*
 * Marks a connection timeout, so ErrorLogException reports it under the RESOURCE_CONNECT_TIMEOUT
 * error type.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Connect timeout exception.
 */
public class ConnectTimeoutException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_CONNECT_TIMEOUT;
    }
}
