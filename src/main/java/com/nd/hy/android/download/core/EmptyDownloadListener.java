/*
 * Implements every DownloadListener callback with an empty body, so a subclass overrides only the
 * events it needs and can be passed to DownloadManager.addListener.
 */
package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * 空实现的下载监听器
 *
 */
public class EmptyDownloadListener implements DownloadListener {

    @Override
    public void onStart(long taskId) {

    }

    @Override
    public void onPercentChanged(long taskId, int percent) {

    }

    @Override
    public void onSizeChanged(long taskId, long size) {

    }

    @Override
    public void onError(long taskId, ErrorInfo error) {

    }

    @Override
    public void onStatusChanged(long taskId, DownloadStatus status) {

    }

    @Override
    public void onPause(long taskId) {

    }

    @Override
    public void onSpeedChanged(long taskId, int speed) {

    }

    @Override
    public void onWait(long taskId) {

    }

    @Override
    public void onComplete(long taskId) {

    }

    @Override
    public void onCancel(long taskId) {

    }

    @Override
    public void onDelete(long taskId) {

    }
}
