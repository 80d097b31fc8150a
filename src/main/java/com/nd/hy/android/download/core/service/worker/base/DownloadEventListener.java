package com.nd.hy.android.download.core.service.worker.base;

import com.nd.hy.android.download.core.data.model.DownloadTask;

/**
 * What a worker reports of its task, in the order it happens.
 */
public interface DownloadEventListener {

    void onPreparing(DownloadTask task);

    void onDownloading(DownloadTask task);

    /**
     * progress: 0..100 over the task's resources.
     */
    void onProgress(DownloadTask task, int progress);

    /**
     * sizeGap: the bytes received since the last call.
     */
    void onDownloadedBytes(DownloadTask task, long sizeGap);

    void onPausedForNetwork(DownloadTask task);

    void onError(DownloadTask task, Throwable error);

    void onCompleted(DownloadTask task);
}
