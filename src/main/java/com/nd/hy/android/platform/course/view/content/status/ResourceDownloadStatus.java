package com.nd.hy.android.platform.course.view.content.status;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * A resource's download as the content list shows it: its state, percent and size in bytes.
 */
public class ResourceDownloadStatus {

    private final DownloadStatus status;
    private final int progress;
    private final long size;

    public ResourceDownloadStatus(DownloadStatus status, int progress, long size) {
        this.status = status;
        this.progress = progress;
        this.size = size;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }
}
