package com.nd.hy.androd.cache.log.model;

/**
 * What went wrong in an HTTP exchange: the message, the stack trace and the server's code.
 */
public class ErrorMessage {

    public String message;
    public String strackMessage;
    public String code;
}
