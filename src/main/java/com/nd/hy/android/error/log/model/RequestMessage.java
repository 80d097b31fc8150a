package com.nd.hy.android.error.log.model;

import java.io.Serializable;

/**
 * The request that failed and what came back.
 */
public class RequestMessage implements Serializable {

    public String request;
    public String requestHeader;
    public String responseHeader;
    public String responseBody;
}
