package com.nd.hy.android.reader.core.exception;

/**
 * Thrown by the builder when a required setting is missing.
 */
public class NullPointerAppDelegateException extends RuntimeException {

    public NullPointerAppDelegateException() {
        super("No app delegate: ReaderViewBuilder.setAppDelegate must be called.");
    }
}
