/*
 * Deprecated checked exception with the same four pass-through constructors as AucException; it is
 * not a superclass of AuthLoginException.
 */
package com.nd.hy.android.auth.exception;

/**
 * 通用异常
 *
 * @deprecated
 */
@Deprecated
public class HyException extends Exception {

    public HyException() {
    }

    public HyException(String detailMessage) {
        super(detailMessage);
    }

    public HyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HyException(Throwable throwable) {
        super(throwable);
    }

}
