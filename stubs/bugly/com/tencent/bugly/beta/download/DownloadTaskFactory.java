/*
 * Stand-in for Bugly's download task factory (its upgrade library for this support-library build
 * is not served).
 */
package com.tencent.bugly.beta.download;

public class DownloadTaskFactory {

    /**
     * A task for url into dir, saved under fileName (or the URL's last segment when null); md5 is
     * not checked by this stand-in.
     */
    public DownloadTask createTask(String url, String dir, String fileName, String md5) {
        return new DownloadTask(url, dir, fileName);
    }
}
