/*
 * Marks a host that cannot be resolved, reported by ErrorLogException as RESOURCE_UNKNOWN_HOST.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Unknown host exception.
 */
public class UnknownHostException extends ErrorLogException {

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_UNKNOWN_HOST;
    }
}
