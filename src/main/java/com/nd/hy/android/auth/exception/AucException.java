/*
 * Checked base exception for the auth module; each constructor only forwards a message and/or a
 * cause to Exception.
 */
package com.nd.hy.android.auth.exception;

/**
 * 通用异常
 */
public class AucException extends Exception {

    public AucException() {
    }

    public AucException(String detailMessage) {
        super(detailMessage);
    }

    public AucException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AucException(Throwable throwable) {
        super(throwable);
    }

}
