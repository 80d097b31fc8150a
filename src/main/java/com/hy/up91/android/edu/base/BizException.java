/*
 * Request exception that BaseEntry.throwExceptionIfError throws with the server message; every
 * constructor just forwards its arguments to CustomRequestException.
 */
package com.hy.up91.android.edu.base;

import com.nd.hy.android.hermes.frame.exception.CustomRequestException;

public class BizException extends CustomRequestException {

    public BizException() {
    }

    public BizException(String message) {
        super(message);
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
    }

    public BizException(Throwable cause) {
        super(cause);
    }
}
