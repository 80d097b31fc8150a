/*
 * Exception type built on HermesException. Each of its four constructors only passes the optional
 * message and cause to the matching parent constructor, adding no state or behavior of its own.
 */
package com.nd.hy.android.platform.course.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public class SysException extends HermesException {
    public SysException() {
    }

    public SysException(String detailMessage) {
        super(detailMessage);
    }

    public SysException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SysException(Throwable throwable) {
        super(throwable);
    }
}
