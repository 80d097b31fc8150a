package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Read data fail exception.
 */

public class ReadDataFailException extends ErrorLogException {

    /**
     * Reports built from this exception are tagged as read-data failure.
     */
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_READ_DATA_FAIL;
    }
}
