/*
 * Maps a description of a downloadable source to a row of the ResourceRepository table. It is tied
 * to a DownloadTask through the task foreign key, and to the resources created from it through
 * their repository column.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 资源仓库,对可下载资源的描述信息
 */
@Table(name = "ResourceRepository", id = "_id")
public class ResourceRepository extends Model implements Serializable {

    /**
     * 资源名称
     */
    @Column(name = "name")
    String name;

    /**
     * 下载路径
     */
    @Column(name = "uri", index = true)
    String uri;

    /**
     * Declared with ON DELETE CASCADE; DownloadTask.getRepositories lists repositories by this
     * column.
     */
    @Column(name = "task", onDelete = Column.ForeignKeyAction.CASCADE)
    DownloadTask downloadTask;

    /**
     * 附加业务数据
     */
    @Column(name = "extraData", index = true)
    String extraData;

    /**
     * 是否已消耗
     */
    @Column(name = "consume")
    boolean consume;

    public ResourceRepository() {
    }

    public ResourceRepository(String uri, String extraData) {
        this(null, uri, extraData);
    }

    public ResourceRepository(String name, String uri, String extraData) {
        this.name = name;
        this.uri = uri;
        this.extraData = extraData;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getName() {
        return name;
    }

    /**
     * Throws NullPointerException before the row is saved, because getId is still null then.
     */
    public long getRepositoryId() {
        return getId();
    }

    /**
     * Queries DownloadResource rows whose repository column holds this row's id.
     * DownloadDao.resetTask deletes those rows while resetting consume to false.
     */
    public List<DownloadResource> getResource() {
        return getMany(DownloadResource.class, "repository");
    }

    public String getUri() {
        return uri;
    }

    /**
     * False until set. DownloadDao.resetTask clears it for every repository of the task it resets.
     */
    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
