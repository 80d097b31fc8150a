package com.nd.hy.android.hermes.frame.action;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * Turns an exception of a request into the app's own, by throwing it; false when it leaves the
 * exception as it is.
 */
public interface ExceptionHandler {

    boolean handleException(Exception e) throws HermesException;
}
