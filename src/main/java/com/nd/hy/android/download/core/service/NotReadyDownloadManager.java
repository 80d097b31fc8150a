/*
 * Null-object DownloadManagerApi for use before the download service is ready: each method only
 * logs an error under this class's tag and changes no state. Callers get no exception, so a start
 * or pause issued now is dropped rather than queued. The only value returned, from
 * hasRepositoryHandler, is always false.
 */
package com.nd.hy.android.download.core.service;

import android.util.Log;

import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.task.ResourceTaskFactory;

import java.util.List;

public class NotReadyDownloadManager implements DownloadManagerApi {

    /**
     * Log tag used by every method below.
     */
    private static final String TAG = NotReadyDownloadManager.class.getSimpleName();

    @Override
    public void pauseAll() {
        Log.e(TAG, "error call pauseAll, service is not ready");
    }

    @Override
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        Log.e(TAG, "error call setMaxDownloadThreadCount, service is not ready");
    }

    @Override
    public void start(long taskId) {
        Log.e(TAG, "error call start, service is not ready");
    }

    @Override
    public void delete(long taskId, boolean isDeleteFile) {
        Log.e(TAG, "error call delete, service is not ready");
    }

    @Override
    public void setDefaultRepositoryHandler(RepositoryHandler handler) {
        Log.e(TAG, "error call setDefaultRepositoryHandler, service is not ready");
    }

    @Override
    public void setDownloadThreadFactory(ResourceTaskFactory factory) {
        Log.e(TAG, "error call setDownloadThreadFactory, service is not ready");
    }

    @Override
    public void setRepositoryHandler(String repositoryName, RepositoryHandler handler) {
        Log.e(TAG, "error call setRepositoryHandler, service is not ready");
    }

    /**
     * Logs the same text as the single-id start, so the log does not show which overload ran.
     */
    @Override
    public void start(List<Long> taskIds) {
        Log.e(TAG, "error call start, service is not ready");
    }

    @Override
    public void setOnlyWifi(boolean isOnlyWifi) {
        Log.e(TAG, "error call setDownloadOnlyWifi, service is not ready");
    }

    @Override
    public boolean hasRepositoryHandler(String repositoryName) {
        // Reports no handler for any name while the service is not ready.
        Log.e(TAG, "error call hasRepositoryHandler, service is not ready");
        return false;
    }

    @Override
    public void pause(long taskId) {
        Log.e(TAG, "error call pause, service is not ready");
    }

    /**
     * Logs the same text as the single-id pause.
     */
    @Override
    public void pause(List<Long> taskIds) {
        Log.e(TAG, "error call pause, service is not ready");
    }

    @Override
    public void setPauseOnNetworkChange(boolean isPauseOnNetworkChange) {
        Log.e(TAG, "error call setPauseOnNetworkChange, service is not ready");
    }

    @Override
    public void reDownload(long taskId) {
        Log.e(TAG, "error call reDownload, service is not ready");
    }
}
