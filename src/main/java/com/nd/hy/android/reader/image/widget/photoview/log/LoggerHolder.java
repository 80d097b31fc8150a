/*
 * Holds the static Logger used by the photoview code, a DefaultLogger here.
 */
package com.nd.hy.android.reader.image.widget.photoview.log;

public final class LoggerHolder {

    private static Logger logger = new DefaultLogger();

    public static Logger getLogger() {
        return logger;
    }
}
