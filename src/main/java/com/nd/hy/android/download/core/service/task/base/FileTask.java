package com.nd.hy.android.download.core.service.task.base;

import com.nd.hy.android.download.core.data.model.DownloadResource;

/**
 * Work on the local file of one resource, run on the download pool.
 */
public abstract class FileTask implements Runnable {

    protected final DownloadResource resource;

    public FileTask(DownloadResource resource) {
        this.resource = resource;
    }

    protected abstract void deleteFile(DownloadResource downloadResource);

    @Override
    public void run() {
        deleteFile(resource);
    }
}
