/*
 * Marks an unexpected response code, reported by ErrorLogException as
 * RESOURCE_RESPONSE_CODE_ERROR.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Response code exception.
 */
public class ResponseCodeException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_RESPONSE_CODE_ERROR;
    }
}
