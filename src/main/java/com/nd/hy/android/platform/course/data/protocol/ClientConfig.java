package com.nd.hy.android.platform.course.data.protocol;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * How the course study client reaches its server. Only the endpoint is required: a null client,
 * interceptor or mapper takes the module's default.
 */
public interface ClientConfig {

    String getEndpoint();

    Client getClient();

    RequestInterceptor getRequestInterceptor();

    ObjectMapper getObjectMapper();
}
