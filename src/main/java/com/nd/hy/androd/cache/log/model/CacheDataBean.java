package com.nd.hy.androd.cache.log.model;

/**
 * One entry of the log cache as it travels through the logger: who, what kind, the value as JSON,
 * when, and the device state then (JSON).
 */
public class CacheDataBean {

    private String uid;
    private int logType;
    private String logContent;
    private long logTime;
    private String deviceStateMessage;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public String getDeviceStateMessage() {
        return deviceStateMessage;
    }

    public void setDeviceStateMessage(String deviceStateMessage) {
        this.deviceStateMessage = deviceStateMessage;
    }
}
