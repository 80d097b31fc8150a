package com.nd.hy.android.download.core.service.task.impl;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.exception.InterruptTaskException;

/**
 * How a resource's transfer reports to its worker; the worker throws InterruptTaskException once
 * it has been stopped, which ends the transfer.
 */
public interface DownloadTaskCallback {

    /**
     * bytes: received by this read; downloaded and total: of the whole file (total -1 if unknown).
     */
    void onBytesReceived(DownloadResource resource, long bytes, long downloaded, long total)
            throws InterruptTaskException;
}
