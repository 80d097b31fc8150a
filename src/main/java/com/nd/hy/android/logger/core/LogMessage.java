package com.nd.hy.android.logger.core;

/**
 * One message handed to the appenders.
 */
public class LogMessage {

    private final String message;

    public LogMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
