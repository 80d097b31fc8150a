package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.CacheLogManager;
import com.nd.hy.androd.cache.log.model.HttpMessage;

public class HttpLogger implements HttpMessageLogger {


    private static HttpMessageLogger instance = null;

    private HttpLogger() {

    }
    /**
     * Created on the first call. Every later call returns that same logger.
     */
    public static HttpMessageLogger getInstance() {

        if (instance == null) {

            instance = new HttpLogger();
        }
        return instance;
    }


    @Override
    public void log(HttpMessage message) {

        CacheLogManager.getInstance().writeLog(0, message);
    }
}
