/*
 * Marks a playback failure, reported by ErrorLogException under the RESOURCE_PLAY_FAIL error type.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The type Play error exception.
 */

public class PlayErrorException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_PLAY_FAIL;
    }
}
