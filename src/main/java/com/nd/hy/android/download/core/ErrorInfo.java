/*
 * Wraps the error message text that DownloadManager reads from an error event bundle.
 */
package com.nd.hy.android.download.core;

/**
 * ErrorInfo
 *
 */
public class ErrorInfo {

    String value;

    public ErrorInfo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
