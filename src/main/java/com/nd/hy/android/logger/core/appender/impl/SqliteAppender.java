package com.nd.hy.android.logger.core.appender.impl;

import com.nd.hy.android.logger.core.appender.Appender;

/**
 * An appender that keeps messages in a database; each subclass says which and how.
 */
public abstract class SqliteAppender extends Appender {
}
