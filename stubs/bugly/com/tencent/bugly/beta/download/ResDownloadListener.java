/*
 * Stand-in for Bugly's resource download listener (its upgrade library for this support-library
 * build is not served): as each picture of the upgrade dialog comes in (or fails), its task leaves
 * the downloader's list, a done picture's path goes into ResBean.current, and when the list is empty
 * the runnables waiting for the pictures run.
 */
package com.tencent.bugly.beta.download;

import com.tencent.bugly.beta.global.ResBean;
import com.tencent.bugly.beta.global.ResDownloader;

import java.util.Map;

public class ResDownloadListener implements DownloadListener {

    private final ResDownloader downloader;
    private final Map<String, DownloadTask> tasks;

    /**
     * kind 1: the pictures of the upgrade dialog, the only kind this stand-in serves.
     */
    public ResDownloadListener(int kind, ResDownloader downloader, Map<String, DownloadTask> tasks) {
        this.downloader = downloader;
        this.tasks = tasks;
    }

    @Override
    public void onReceive(DownloadTask task) {
    }

    @Override
    public void onCompleted(DownloadTask task) {
        finish(task, task.getSaveFile().getAbsolutePath());
    }

    @Override
    public void onFailed(DownloadTask task, int code, String message) {
        finish(task, null);
    }

    private void finish(DownloadTask task, String path) {
        boolean allDone;
        synchronized (tasks) {
            for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
                if (entry.getValue() == task) {
                    if (path != null) {
                        ResBean.current.put(entry.getKey(), path);
                    }
                    tasks.remove(entry.getKey());
                    break;
                }
            }
            allDone = tasks.isEmpty();
        }
        if (allDone) {
            downloader.cancelAll();
        }
    }
}
