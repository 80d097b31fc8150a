package com.nd.hy.android.platform.course.view.content.status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest download state of each download task the content list shows, by task id.
 */
public enum ResourceStatusProvider {

    INSTANCE;

    private final Map<Long, ResourceDownloadStatus> statuses = new ConcurrentHashMap<>();

    public void putDownloadStatus(long taskId, ResourceDownloadStatus status) {
        statuses.put(taskId, status);
    }

    public void removeDownloadStatus(long taskId) {
        statuses.remove(taskId);
    }

    /**
     * Null when no state came for the task since the last clearAll.
     */
    public ResourceDownloadStatus getDownloadStatus(long taskId) {
        return statuses.get(taskId);
    }

    public void clearAll() {
        statuses.clear();
    }
}
