/*
 * Stand-in for Bugly's download listener (its upgrade library for this support-library build is
 * not served): what a DownloadTask tells as it goes.
 */
package com.tencent.bugly.beta.download;

public interface DownloadListener {

    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String message);
}
