package com.nd.hy.android.logger.core.appender;

import com.nd.hy.android.logger.core.LogMessage;

/**
 * Where messages go. format is the line a message is written as ("%s" is the message).
 */
public abstract class Appender {

    protected String format = "%s";

    public String getFormat() {
        return format;
    }

    /**
     * Gets the appender ready to take messages; false when it can't.
     */
    public abstract boolean activateHandler();

    public abstract void append(LogMessage message, String format) throws Exception;
}
