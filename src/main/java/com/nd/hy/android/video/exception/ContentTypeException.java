/*
 * Marks a failed content type check, reported by ErrorLogException as
 * RESOURCE_CONTENT_TYPE_CHECK_FAIL.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Content type exception.
 */

public class ContentTypeException extends ErrorLogException {

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_CONTENT_TYPE_CHECK_FAIL;
    }
}
