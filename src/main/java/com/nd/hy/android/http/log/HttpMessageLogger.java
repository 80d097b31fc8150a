/*
 * Receives finished HTTP log records from AdaptiveHttpClient.
 */
package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.model.HttpMessage;

public interface HttpMessageLogger {

    void log(HttpMessage message);
}
