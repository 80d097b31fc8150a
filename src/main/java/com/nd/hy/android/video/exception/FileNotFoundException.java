package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type File not found exception.
 */
public class FileNotFoundException extends ErrorLogException {
    /**
     * 获取ErrorType.
     *
     * @return the error type
     */
    @Override
    protected ErrorType getErrorType() {
        // Reports built from this exception are tagged as resource not found.
        return ErrorType.RESOURCE_NOT_FOUND;
    }
}
