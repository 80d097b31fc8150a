package com.nd.hy.android.reader.core.exception;

/**
 * Thrown by the builder when a required setting is missing.
 */
public class NullContainerFoundException extends RuntimeException {

    public NullContainerFoundException() {
        super("No container id: ReaderViewBuilder.setContainerId must be called.");
    }
}
