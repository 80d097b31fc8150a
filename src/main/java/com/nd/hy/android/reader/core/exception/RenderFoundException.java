/*
 * Checked exception a renderer throws when it cannot open a document of the given format.
 */
package com.nd.hy.android.reader.core.exception;

public class RenderFoundException extends Exception {


    public RenderFoundException() {
        super("Render not found exception. Current format document not user this render !");
    }
}
