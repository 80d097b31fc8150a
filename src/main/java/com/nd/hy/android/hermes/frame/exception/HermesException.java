package com.nd.hy.android.hermes.frame.exception;

/**
 * Base of the exceptions that a request raises on purpose; its message is shown to the user.
 */
public class HermesException extends Exception {

    public HermesException() {
    }

    public HermesException(String message) {
        super(message);
    }

    public HermesException(String message, Throwable cause) {
        super(message, cause);
    }

    public HermesException(Throwable cause) {
        super(cause);
    }
}
