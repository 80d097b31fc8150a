package com.nd.hy.android.download.core.service;

import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.task.ResourceTaskFactory;

import java.util.List;

/**
 * Control surface of the download service. NotReadyDownloadManager implements it with methods that
 * only log, so a call made before the service is ready does nothing and reports nothing to the
 * caller beyond a log line. Setters here are expected to apply to later downloads.
 */
public interface DownloadManagerApi {
    /**
     * 全部暂停
     */
    void pauseAll();

    /**
     * 设置最多同时下载的任务数量
     *
     * @param maxDownloadThreadCount 下载线程数量
     */
    void setMaxDownloadThreadCount(int maxDownloadThreadCount);

    /**
     * 开始下载指定的任务
     */
    void start(long taskId);

    /**
     * 删除任务,同时可选地删除文件
     *
     * @param taskId 任务ID
     * @param isDeleteFile 是否删除文件
     */
    void delete(long taskId, boolean isDeleteFile);

    /**
     * 设置默认的 ResourceRepository 对应的 RepositoryHandler
     */
    void setDefaultRepositoryHandler(RepositoryHandler handler);

    /**
     * 指定下载组件的线程工厂
     *
     * @param factory TaskFactory
     */
    void setDownloadThreadFactory(ResourceTaskFactory factory);

    /**
     * 设置 ResourceRepository 名字对应的 RepositoryHandler
     *
     * @param repositoryName    ResourceRepository 名字
     * @param handler RepositoryHandler
     */
    void setRepositoryHandler(String repositoryName, RepositoryHandler handler);

    /**
     * 同时开始所有指定的任务
     */
    void start(List<Long> taskIds);

    /**
     * 设置是否仅在 wifi 下下载
     */
    void setOnlyWifi(boolean isOnlyWifi);

    /**
     * 是否已设置指定名字对应的 RepositoryHandler
     */
    boolean hasRepositoryHandler(String repositoryName);

    /**
     * 暂停指定的任务
     */
    void pause(long taskId);

    /**
     * 同时暂停多个任务
     */
    public void pause(List<Long> taskIds);

    /**
     * 设置网络切换时是否暂停下载（设置为 true 则在网络切换或重新连接时会停止下载中的任务）
     */
    public void setPauseOnNetworkChange(boolean isPauseOnNetworkChange);

    /**
     * 重新下载任务
     */
    public void reDownload(long taskId);
}
