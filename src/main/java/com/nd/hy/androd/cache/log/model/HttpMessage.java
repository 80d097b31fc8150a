package com.nd.hy.androd.cache.log.model;

/**
 * One HTTP exchange as the log cache keeps it.
 */
public class HttpMessage {

    public String url;
    public String method;
    public String requestHeader;
    public String requestBody;
    public String responseTime;
    public String stateCode;
    public String time;
    public String responseBody;
    public ErrorMessage errorMessage;
}
