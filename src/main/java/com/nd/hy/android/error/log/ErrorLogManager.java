/*
 * Keeps one process-wide error-log configuration. getInstance lazily creates the single manager,
 * setConfig replaces the config with a new ErrorLogConfig built from its arguments, and getConfig
 * returns that config, which is null until setConfig has run.
 */
package com.nd.hy.android.error.log;

import com.nd.hy.android.error.log.config.ErrorLogConfig;

public class ErrorLogManager
{
    private static ErrorLogManager instance;
    private ErrorLogConfig config;

    private ErrorLogManager()
    {
    }

    public static ErrorLogManager getInstance() {
        if(null == instance) {
            instance = new ErrorLogManager();
        }
        return instance;
    }

    public void setConfig(String dnsUrl, String reportUrl, int dueReport, String userId, String userName) {
        this.config = new ErrorLogConfig(dnsUrl, reportUrl, dueReport, userId, userName);
    }

    public ErrorLogConfig getConfig() {
        return this.config;
    }
}
