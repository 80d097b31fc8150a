/*
 * Marks a read timeout, reported by ErrorLogException under the RESOURCE_READ_TIMEOUT error type.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Read timeout exception.
 */
public class ReadTimeoutException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_READ_TIMEOUT;
    }
}
