/*
 * Marks a badly formed resource URL, reported by ErrorLogException as RESOURCE_MALFORMED_URL.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Malformed url exception.
 */
public class MalformedURLException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_MALFORMED_URL;
    }
}
