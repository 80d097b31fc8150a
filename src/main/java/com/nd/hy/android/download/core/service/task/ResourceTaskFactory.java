/*
 * The default factory builds a RepositoryDownloadWorker for each task and a DeleteFileTask for a
 * resource's file. A subclass can override either method to change how tasks are downloaded or
 * files are deleted.
 */
package com.nd.hy.android.download.core.service.task;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.worker.RepositoryDownloadWorker;
import com.nd.hy.android.download.core.service.worker.base.DownloadEventListener;
import com.nd.hy.android.download.core.service.worker.base.DownloadWorker;

/**
 * Makes the worker of a task and the delete task of a resource's file.
 */
public class ResourceTaskFactory {

    /**
     * Each call builds a new worker, and the given listener receives that worker's events.
     */
    public DownloadWorker createWorker(Context context, DownloadTask task, DownloadEventListener listener) {
        return new RepositoryDownloadWorker(context, task, listener);
    }

    public Runnable createDeleteTask(DownloadResource resource) {
        return new DeleteFileTask(resource);
    }
}
