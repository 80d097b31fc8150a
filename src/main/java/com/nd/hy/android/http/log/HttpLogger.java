/*
 * HttpMessageLogger that hands each message to CacheLogManager while it is enabled; the Context
 * argument is accepted but not stored.
 */
package com.nd.hy.android.http.log;

import android.content.Context;

import com.nd.hy.androd.cache.log.CacheLogManager;
import com.nd.hy.androd.cache.log.model.HttpMessage;

public class HttpLogger implements HttpMessageLogger {


    private boolean enabled = true;

    public HttpLogger(Context context) {

    }

    /**
     * Logging is on until this turns it off.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public void log(HttpMessage message) {

        // Disabled messages are dropped here, separately from AdaptiveHttpClient's own
        // loggingEnabled flag.
        if (enabled) {
            CacheLogManager.getInstance().writeLog(0, message);
        }
    }
}
