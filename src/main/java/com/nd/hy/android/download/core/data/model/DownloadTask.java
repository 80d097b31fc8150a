/*
 * Maps a download task to a row of the DownloadTask table, carrying its title, size, progress,
 * status, error text and extra business data. Its resources and repositories live in their own
 * tables and are fetched on each call through the task foreign key. The is methods delegate to the
 * stored status.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 下载任务
 */
@Table(name = "DownloadTask", id = "_id")
public class DownloadTask extends Model implements Serializable {
    /**
     * Size marker that DownloadDao.resetTask stores when a task's total size has to be found
     * again.
     */
    public static final long UNKNOWN_SIZE = -2;

    @Column(name = "fileSize")
    long fileSize;
    /**
     * 业务名称
     */
    @Column(name = "title")
    String title;
    /**
     * 业务描述
     */
    @Column(name = "description")
    String description;
    @Column(name = "progress")
    int progress;
    @Column(name = "error")
    String error;
    @Column(name = "status")
    DownloadStatus status;
    /**
     * 附加业务数据
     */
    @Column(name = "extraData", index = true)
    String extraData;

    public String getDescription() {
        return description;
    }

    public String getError() {
        return error;
    }

    public String getExtraData() {
        return extraData;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Runs a new query on every call, so changes saved elsewhere show up, but each repeated call
     * costs a database round trip.
     */
    public List<ResourceRepository> getRepositories() {
        return getMany(ResourceRepository.class, "task");
    }

    public List<DownloadResource> getResources() {
        return getMany(DownloadResource.class, "task");
    }

    public DownloadStatus getStatus() {
        return status;
    }

    /**
     * Unboxes Model.getId, which is null until the task is saved, so calling this before save
     * throws NullPointerException.
     */
    public long getTaskId() {
        return getId();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The status-based checks dereference status, so each throws NullPointerException on a task
     * whose status was never set.
     */
    public boolean isCompleted() {
        return status.isCompleted();
    }

    public boolean isDownloading() {
        return status.isDownloading();
    }

    public boolean isError() {
        return status.isError();
    }

    public boolean isPause() {
        return status.isPause();
    }

    public boolean isPreparing() {
        return status.isPreparing();
    }

    public boolean isRunning() {
        return (isPreparing() || isDownloading() || isWaiting());
    }

    public boolean isWaiting() {
        return status.isWaiting();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
