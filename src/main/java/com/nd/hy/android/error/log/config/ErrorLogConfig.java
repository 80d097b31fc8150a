package com.nd.hy.android.error.log.config;

/**
 * Where error reports go and whose they are: the DNS probe's address, the report address, when
 * stored errors are uploaded (0 at once, 1 once a day), and the user. Location is sampled; no
 * client id is set.
 */
public class ErrorLogConfig {

    private final String dnsUrl;
    private final String uploadUrl;
    private final int uploadMode;
    private final String userId;
    private final String userName;

    public ErrorLogConfig(String dnsUrl, String reportUrl, int dueReport, String userId, String userName) {
        this.dnsUrl = dnsUrl;
        this.uploadUrl = reportUrl;
        this.uploadMode = dueReport;
        this.userId = userId;
        this.userName = userName;
    }

    public String getDnsUrl() {
        return dnsUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getClientId() {
        return null;
    }

    public boolean isLocationEnabled() {
        return true;
    }
}
