/*
 * Maps one downloadable file to a row of the DownloadResource table, holding its source uri, size,
 * progress, status and the localPath it is saved to. Each row points to its owning DownloadTask
 * and optionally to the ResourceRepository it came from; both foreign keys are declared with ON
 * DELETE CASCADE. DownloadDao.resetTask deletes the rows that have a repository and clears the
 * others.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 下载资源详细信息
 */
@Table(name = "DownloadResource", id = "_id")
public class DownloadResource extends Model implements Serializable {

    @Column(name = "uri")
    String uri;
    @Column(name = "title")
    String title;
    /**
     * 下载资源的类型
     */
    @Column(name = "contentType")
    String contentType;
    /**
     * 附加业务数据
     */
    @Column(name = "extraData", index = true)
    String extraData;

    @Column(name = "fileSize")
    long fileSize;

    @Column(name = "progress")
    int progress;

    /**
     * Stored by enum name, and null until set, since no constructor assigns it.
     */
    @Column(name = "status")
    DownloadStatus status;

    /**
     * 下载后存储的文件路径
     */
    @Column(name = "localPath")
    String localPath;

    /**
     * Foreign key column named task; DownloadTask.getResources queries this column to list a
     * task's resources.
     */
    @Column(name = "task", onDelete = Column.ForeignKeyAction.CASCADE)
    DownloadTask downloadTask;

    /**
     * Null for resources added directly to a task. resetTask uses that null to decide whether a
     * row is cleared or deleted.
     */
    @Column(name = "repository", onDelete = Column.ForeignKeyAction.CASCADE)
    ResourceRepository repository;

    public DownloadResource(){}

    public DownloadResource(String uri, String title, long fileSize, String extraData) {
        this.uri = uri;
        this.title = title;
        this.fileSize = fileSize;
        this.extraData = extraData;
    }

    /**
     * Leaves fileSize at 0, unlike the four-argument constructor.
     */
    public DownloadResource(String uri, String title, String extraData) {
        this.uri = uri;
        this.title = title;
        this.extraData = extraData;
    }

    public String getContentType() {
        return contentType;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public String getExtraData() {
        return extraData;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getProgress() {
        return progress;
    }

    public ResourceRepository getRepository() {
        return repository;
    }

    /**
     * Model.getId is null before the first save, so unboxing it here throws NullPointerException
     * on an unsaved resource.
     */
    public long getResId() {
        return getId();
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRepository(ResourceRepository repository) {
        this.repository = repository;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }


}
