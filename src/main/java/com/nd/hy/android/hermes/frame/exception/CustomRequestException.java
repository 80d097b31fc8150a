/*
 * Adds no behaviour to HermesException: each of its four constructors passes the given message and
 * cause straight to the matching super constructor.
 */
package com.nd.hy.android.hermes.frame.exception;

public class CustomRequestException extends HermesException {

    public CustomRequestException() {
    }

    public CustomRequestException(String message) {
        super(message);
    }

    public CustomRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public CustomRequestException(Throwable cause) {
        super(cause);
    }
}
