package com.nd.hy.android.download.core.service.worker.base;

import com.nd.hy.android.download.core.data.model.DownloadTask;

/**
 * Does one task's transfer on a pool thread. The thread manager keeps it in its queue or its
 * running list and stops it to pause or delete the task; a stopped worker reports nothing more.
 */
public abstract class DownloadWorker implements Runnable {

    protected final DownloadTask task;

    protected DownloadWorker(DownloadTask task) {
        this.task = task;
    }

    public DownloadTask getTask() {
        return task;
    }

    public long getTaskId() {
        return task.getTaskId();
    }

    public abstract void stopDownload();
}
