/*
 * Receives a worker's lifecycle callbacks for one manager: callbacks save the task's new state and
 * broadcast a matching DownloadEvent, and the error, network-pause and completion callbacks also
 * call removeRunningThread, which stops the worker and frees its slot for the dispatcher.
 * onDownloadedBytes only broadcasts.
 */
package com.nd.hy.android.download.core.service;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.worker.base.DownloadEventListener;

import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_COMPLETED;
import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_DOWNLOADING;
import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_ERROR;
import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_PAUSE_FOR_NETWORK;
import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_PREPARING;

class TaskEventListener implements DownloadEventListener {

    final DownloadThreadManager manager;

    TaskEventListener(DownloadThreadManager manager) {
        this.manager = manager;
    }

    /**
     * The start event carries the task's current progress rather than zero.
     */
    @Override
    public void onPreparing(DownloadTask task) {
        task.setStatus(STATUS_PREPARING);
        task.save();
        DownloadEvent event = new DownloadEvent();
        event.start(task.getTaskId(), task.getProgress()).send(manager.context);
    }

    @Override
    public void onProgress(DownloadTask task, int progress) {
        task.setProgress(progress);
        task.save();
        DownloadEvent event = new DownloadEvent();
        event.progress(task.getTaskId(), progress).send(manager.context);
    }

    /**
     * The byte delta is sent as a speed event and not saved.
     */
    @Override
    public void onDownloadedBytes(DownloadTask task, long sizeGap) {
        DownloadEvent event = new DownloadEvent();
        event.speed(task.getTaskId(), sizeGap).send(manager.context);
    }

    /**
     * The message is saved on the task and sent in the event; Throwable.getMessage may be null.
     */
    @Override
    public void onError(DownloadTask task, Throwable error) {
        error.printStackTrace();
        task.setStatus(STATUS_ERROR);
        task.setError(error.getMessage());
        task.save();
        manager.removeRunningThread(task.getTaskId());
        DownloadEvent event = new DownloadEvent();
        event.error(task.getTaskId(), error.getMessage()).send(manager.context);
    }

    /**
     * Status becomes DOWNLOADING, yet the broadcast is a prepared event.
     */
    @Override
    public void onDownloading(DownloadTask task) {
        task.setStatus(STATUS_DOWNLOADING);
        task.save();
        DownloadEvent event = new DownloadEvent();
        event.prepared(task.getTaskId()).send(manager.context);
    }

    /**
     * The slot is freed before updateTaskStatus saves the for-network status and sends it as a
     * pause event.
     */
    @Override
    public void onPausedForNetwork(DownloadTask task) {
        manager.removeRunningThread(task.getTaskId());
        manager.updateTaskStatus(task, STATUS_PAUSE_FOR_NETWORK);
    }

    /**
     * Progress is forced to 100 whatever the last progress callback reported.
     */
    @Override
    public void onCompleted(DownloadTask task) {
        Log.d(DownloadThreadManager.TAG, "onCompleted taskId = " + task.getTaskId());
        task.setProgress(100);
        task.setStatus(STATUS_COMPLETED);
        task.save();
        manager.removeRunningThread(task.getTaskId());
        DownloadEvent event = new DownloadEvent();
        event.completed(task.getTaskId()).send(manager.context);
    }

}
