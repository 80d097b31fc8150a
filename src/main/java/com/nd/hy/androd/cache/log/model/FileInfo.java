/*
 * A log file's path paired with its modification time, the value that FileModifyTimeComparator
 * sorts by.
 */
package com.nd.hy.androd.cache.log.model;

/**
 * A log file and when it last changed.
 */
public class FileInfo {

    private String filePath;
    private long lastModifyTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}
