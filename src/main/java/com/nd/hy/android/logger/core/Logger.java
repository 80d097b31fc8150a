package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.internal.InternalLogger;

/**
 * A named logger: each message goes to every appender of the LogManager, one message at a time.
 */
public class Logger {

    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public void log(Object message) {
        LogMessage logMessage = new LogMessage(String.valueOf(message));
        synchronized (LogManager.class) {
            for (Appender appender : LogManager.getInstance().getAppenders().values()) {
                try {
                    appender.append(logMessage, appender.getFormat());
                } catch (Exception e) {
                    InternalLogger.error(name + ": append failed: " + e);
                }
            }
        }
    }
}
