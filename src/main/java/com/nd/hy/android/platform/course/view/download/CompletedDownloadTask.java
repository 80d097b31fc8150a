/*
 * Download task that finishes without fetching anything. execute marks the resource as completed,
 * records a file size of 1 and saves it.
 */
package com.nd.hy.android.platform.course.view.download;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.service.task.impl.BaseDownloadTask;
import com.nd.hy.android.download.core.service.task.impl.DownloadTaskCallback;

public class CompletedDownloadTask extends BaseDownloadTask {

    public CompletedDownloadTask(Context context, DownloadResource resource,
                                 DownloadTaskCallback callback) {
        super(context, resource, callback);
    }

    @Override
    public void execute() throws Exception {
        // The size and the status are both set before save, so one write persists both.
        resource.setFileSize(1l);
        resource.setStatus(DownloadStatus.STATUS_COMPLETED);
        resource.save();
    }

}
